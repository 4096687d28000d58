/*
 * Wraps a single LinearLayout that getRoot returns as the binding's root.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
