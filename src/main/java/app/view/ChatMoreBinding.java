/*
 * Holds the chat "more" sheet's views, already found: the root layout and the cancel, clear and
 * clearPrompts text views.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatMoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView cancel;
    public final TextView clear;
    public final TextView clearPrompts;

    public ChatMoreBinding(
            ConstraintLayout rootView,
            TextView cancel,
            TextView clear,
            TextView clearPrompts) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.clear = clear;
        this.clearPrompts = clearPrompts;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
