/*
 * Tracks a position in a ByteBuffer and the table of 16-bit entries found by subtracting the int
 * stored at that position. init fills the fields; getVtableEntry reads from them, so init must run
 * first.
 */
package app.buffer;

import java.nio.ByteBuffer;

public class ByteTable {
    public int offset;

    public ByteBuffer buffer;

    public int vtableOffset;
    public int vtableLength;

        /**
         * Creating any ByteTable also creates DeviceHelper.instance in mode 0 if none exists yet.
         */
        public ByteTable() {
// Make sure the shared default instance exists.
if (DeviceHelper.instance == null) {
    DeviceHelper.instance = new DeviceHelper(0);
}
}

    
    public final int getVtableEntry(int vtableIndex) {
		// An index at or past vtableLength yields 0, so reads never go beyond the table.
		return vtableIndex < vtableLength ? buffer.getShort(vtableOffset + vtableIndex) : 0;
    }

    
    public final void init(int offset, ByteBuffer buffer) {
		this.buffer = buffer;

		if (null != buffer) {
			this.offset = offset;
			// Example: offset 100 holding the int 12 places the table at 88, and the short at 88
			// becomes vtableLength.
			vtableOffset = offset - buffer.getInt(offset);
			vtableLength = buffer.getShort(vtableOffset);
		} else {
			this.offset = 0;
			vtableOffset = 0;
			vtableLength = 0;
		}
    }
}
