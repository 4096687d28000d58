package app.core

import androidx.lifecycle.i0_2
import androidx.lifecycle.k0_2

/**
 * 根据初始化器列表创建ViewModel的工厂
 */
class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : k0_2.b_2 {
    /**
     * A later match whose result is not an i0_2 sets instance back to null, so the call throws
     * even if an earlier match succeeded.
     */
    override fun b(modelClass: Class<*>, extras: CopiedCreationExtras): i0_2 {
        var instance: i0_2? = null
        // 不提前结束，匹配到的最后一个初始化器生效
        initializers.forEach {
            if (it.clazz == modelClass) {
                instance = it.initializer(extras) as? i0_2
            }
        }
        return instance
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    /**
     * Only the extras-based b can create models; creating by class alone always throws.
     */
    override fun a(modelClass: Class<*>): i0_2 {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }
}
