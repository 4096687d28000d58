/*
 * Wraps a byte payload; copy() clones the array, so copies never share bytes, and a null payload
 * stays null.
 */
package app.install;

/**
 * 原始记录数据
 */
public final class RawRecord {
    public final byte[] payload;

    public RawRecord(byte[] payload) {
        this.payload = payload;
    }

    public RawRecord copy() {
        return new RawRecord(payload == null ? null : payload.clone());
    }
}
