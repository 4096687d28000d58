/*
 * Holds a ConstraintLayout root and fourteen child views: ten ConstraintLayouts, three TextViews,
 * one TitleView and one LinearLayout. getRoot returns the root. The binding only stores references
 * and never touches the views.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbevia.gptcode.view.TitleView;

public final class ContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout headerLayout;
    public final TextView headerText;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout actionLayout;
    public final TextView actionText;
    public final ConstraintLayout iconLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;
    public final ConstraintLayout footerLayout;
    public final TextView footerText;
    public final ConstraintLayout extraLayout;
    public final TitleView titleView;
    public final LinearLayout listView;
    public final ConstraintLayout bottomLayout;

    /**
     * Arguments are matched by position, not by name, so callers must pass them in exactly this
     * order. The parameter names do not match the fields they fill.
     */
    public ContentBinding(
            ConstraintLayout rootView,
            ConstraintLayout dividerView,
            TextView footerView,
            ConstraintLayout headerView,
            ConstraintLayout actionView,
            TextView messageView,
            ConstraintLayout labelView,
            ConstraintLayout imageView,
            ConstraintLayout descriptionView,
            ConstraintLayout titleView,
            TextView buttonView,
            ConstraintLayout card3View,
            TitleView card1View,
            LinearLayout card2View,
            ConstraintLayout card4View) {
        this.rootView = rootView;
        // Mapping of the first half of the arguments: dividerView fills headerLayout, footerView
        // fills headerText, headerView fills bodyLayout, messageView fills actionText, labelView
        // fills iconLayout, and imageView fills leftLayout.
        this.headerLayout = dividerView;
        this.headerText = footerView;
        this.bodyLayout = headerView;
        this.actionLayout = actionView;
        this.actionText = messageView;
        this.iconLayout = labelView;
        this.leftLayout = imageView;
        // Mapping of the rest: descriptionView fills rightLayout, titleView fills footerLayout,
        // buttonView fills footerText, card3View fills extraLayout, card1View fills titleView,
        // card2View fills listView, and card4View fills bottomLayout.
        this.rightLayout = descriptionView;
        this.footerLayout = titleView;
        this.footerText = buttonView;
        this.extraLayout = card3View;
        this.titleView = card1View;
        this.listView = card2View;
        this.bottomLayout = card4View;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
