package app.core

import androidx.lifecycle.d0_2
import androidx.lifecycle.i0_2

/**
 * 初始化ViewModel
 */
class ViewModelInitializer<T : i0_2>(
    val clazz: Class<T>
) {
    /**
     * Every clazz gets the same d0_2.b function. T goes unchecked until the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T = d0_2.b as (CreationExtras) -> T
}
