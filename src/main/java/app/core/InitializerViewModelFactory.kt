package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 根据初始化器列表创建ViewModel的工厂
 */
class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    /**
     * A later match whose result is not a ViewModel sets instance back to null, so the call throws
     * even if an earlier match succeeded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var instance: ViewModel? = null
        // 不提前结束，匹配到的最后一个初始化器生效
        initializers.forEach {
            if (it.clazz == modelClass) {
                instance = it.initializer(extras) as? ViewModel
            }
        }
        return instance as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    /**
     * Only the extras-based create can create models; creating by class alone always throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }
}
