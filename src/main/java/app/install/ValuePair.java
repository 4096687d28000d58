/*
 * Pair of an untyped key and an untyped value, both fixed at construction; readers must cast them.
 */
package app.install;

/**
 * 键值对
 */
public final class ValuePair {
    public final Object key;
    public final Object value;

    public ValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
