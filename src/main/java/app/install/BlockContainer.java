/*
 * Holds a list of ValuePair entries whose values carry Entry byte blocks.
 */
package app.install;

import java.util.ArrayList;

/**
 * 按 id 存放数据块的容器，entries 中每项为 ValuePair(Integer id, Entry)
 */
public final class BlockContainer {
    public static final class Entry {
        public final byte[] data;

        public Entry(byte[] data) {
            this.data = data;
        }
    }

    public final ArrayList<ValuePair> entries;

    public BlockContainer(ArrayList<ValuePair> entries) {
        this.entries = entries;
    }

    /**
     * Copies only the list, so both containers share the same ValuePair and byte array objects.
     */
    public BlockContainer copy() {
        return new BlockContainer(new ArrayList<>(entries));
    }
}
