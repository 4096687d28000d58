/*
 * Pairs a RawRecord with an optional BlockContainer. getPayload reads from the container when one
 * is present and otherwise returns the record's own payload.
 */
package app.install;

public final class PackedRecord implements Cloneable {
    public final RawRecord source;
    public final BlockContainer container;

    public PackedRecord(BlockContainer container, RawRecord source) {
        this.source = source;
        this.container = container;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Both parts are rebuilt through copy(), so the clone shares no mutable state; source must
        // be non-null.
        return new PackedRecord(container == null ? null : container.copy(), source.copy());
    }

    public byte[] getPayload() {
        if (container != null) {
            for (ValuePair item : container.entries) {
                // Each key is cast to Integer, so a key of any other type throws
                // ClassCastException.
                if (((Integer) item.key).intValue() != 987894612) continue;
                byte[] data = ((BlockContainer.Entry) item.value).data;
                // 跳过前 12 字节
                byte[] resultData = new byte[data.length - 12];
                System.arraycopy(data, 12, resultData, 0, resultData.length);
                return resultData;
            }
            // A container without the matching entry gives null; it does not fall back to
            // source.payload.
            return null;
        }
        return source.payload;
    }
}
