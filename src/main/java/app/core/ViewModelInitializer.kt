package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 初始化ViewModel
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    /**
     * Builds the view model of clazz from the extras.
     */
    val initializer: (CreationExtras) -> T
)
