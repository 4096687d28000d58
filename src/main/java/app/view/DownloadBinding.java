/*
 * Holds the views of a download prompt: a RelativeLayout root, a ProgressBar, the content text,
 * and the ok and web text views.
 */
package app.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DownloadBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ProgressBar bar;
    public final TextView content;
    public final TextView ok;
    public final TextView web;

    public DownloadBinding(
            RelativeLayout rootView,
            ProgressBar bar,
            TextView content,
            TextView ok,
            TextView web) {
        this.rootView = rootView;
        this.bar = bar;
        this.content = content;
        this.ok = ok;
        this.web = web;
    }

    /**
     * Returns the RelativeLayout; unlike some sibling bindings, this one has no typed
     * getRootLayout.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
