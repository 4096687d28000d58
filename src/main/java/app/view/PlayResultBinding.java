/*
 * Holds a result dialog's views: the root layout and the cancel and ok text views, each passed in
 * already found.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlayResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView cancelView;
    public final TextView okView;

    /**
     * cancelView comes before okView; both are TextViews, so swapping them still compiles.
     */
    public PlayResultBinding(
            ConstraintLayout rootView,
            TextView cancelView,
            TextView okView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.okView = okView;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
