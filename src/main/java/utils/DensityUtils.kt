/*
 * Converts dp to pixels by display density, for example 2 dp at density 3 gives 6 px.
 */
package utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
