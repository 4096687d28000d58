package app.core

/**
 * 扩展数据类，初始内容复制自 initialExtras
 *
 * lifecycle's MutableCreationExtras(initialExtras) copies once, at construction, so this starts with
 * every entry initialExtras holds then.
 */
typealias CopiedCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras
