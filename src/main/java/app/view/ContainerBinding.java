package app.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding whose only view is its root ConstraintLayout.
 */
public final class ContainerBinding implements i1.a_2 {
    public final ConstraintLayout rootView;

    public ContainerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
