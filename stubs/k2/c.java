// Stands in for the Vivo identifier client's content observer (device service, not served):
// reads the id again when the provider says it changed.
package k2;

import android.database.ContentObserver;

public final class c extends ContentObserver {
    private final int type;

    public c(b_2 client, int type) {
        super(null);
        this.type = type;
    }

    @Override
    public void onChange(boolean selfChange) {
        b_2.b(type, null);
    }
}
