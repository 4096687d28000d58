package app.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for a layout whose only referenced view is its root LinearLayout.
 */
public final class LinearLayoutBinding implements i1.a_2 {
    public final LinearLayout rootView;

    public LinearLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
