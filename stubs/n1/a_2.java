// Stands in for an OAID library's supplier interface (not served): reads the id for a context.
package n1;

import android.content.Context;

public interface a_2 {
    String a(Context context);
}
