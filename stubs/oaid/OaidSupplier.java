// Stands in for the OAID SDK's supplier interface (not served).
package oaid;

import android.content.Context;

public interface OaidSupplier {
    String getOaid(Context context);
}
