package app.core

/**
 * 扩展数据类，初始内容复制自 initialExtras
 */
class CopiedCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    /**
     * Runs once at construction, so this starts with every entry initialExtras holds then.
     */
    init {
        map.putAll(initialExtras.map)
    }
}
