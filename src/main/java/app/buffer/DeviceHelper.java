package app.buffer;

import a3.x_2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.manager.g_2;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.i_2;
import com.bumptech.glide.manager.o_2;

import h7.c0_2;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/** Implements several callbacks at once; what each method does depends on {@link #mode}. */
public final class DeviceHelper
    implements
        n1.a_2,
        y2.d_2,
        m3.b_2,
        h_2,
        o_2,
        g_2,
        o6.c {
  public final int mode;
  /**
   * Created with mode 0 by the ByteTable constructor the first time one is built, if nothing has
   * set it before.
   */
  public static DeviceHelper instance;

  public DeviceHelper(int flag) {
    this.mode = flag;
  }

  // Reads the OAID from the Nubia provider in mode 1, otherwise through the Vivo helper.
  @Override
  public final String a(Context context) {
    String str = null;
    // Mode 1 queries the Nubia content provider; every other mode goes through k2.b_2.
    switch (mode) {
      case 1:
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor or an empty result leaves str null, so callers must handle a null return.
        if (query != null) {
          if (query.moveToNext()) {
            str = query.getString(query.getColumnIndex("device_ids_grndid"));
          }
          // The cursor is closed only after the single row has been read.
          query.close();
        }
        return str;
      default:
        k2.b_2.a(context).getClass();
        if (k2.b_2.b) {
          k2.b_2.a(context).getClass();
          if (k2.b_2.b) {
            str = k2.b_2.h;
            if (str == null) {
              k2.b_2.b(0, null);
              // The observer is registered only while k2.b_2.c is null, so repeated calls do not
              // register it again.
              if (k2.b_2.c == null) {
                Context providerContext = k2.b_2.a;
                k2.b_2.c = new k2.c(k2.b_2.i, 0);
                providerContext
                    .getContentResolver()
                    .registerContentObserver(
                        Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                        true,
                        k2.b_2.c);
              }
              // The value is read again because the call to k2.b_2.b above may have set it.
              str = k2.b_2.h;
            }
          }
        }
        return str;
      }
  }

  @Override
  public final void g(i_2 listener) {}

  @Override
  public final x_2 f(x_2 resource, y2.h_2 options) {
    ByteBuffer asReadOnlyBuffer = ((l3.c) resource.get()).a.a.a.a().asReadOnlyBuffer();
    AtomicReference atomicReference = t3.a_2.a;
    boolean isReadOnly = asReadOnlyBuffer.isReadOnly();
    t3.a_2.b_2 safeArray = null;
    if (!isReadOnly && asReadOnlyBuffer.hasArray()) {
      byte[] array = asReadOnlyBuffer.array();
      int position = asReadOnlyBuffer.arrayOffset();
      int limit = asReadOnlyBuffer.limit();
      safeArray = new t3.a_2.b_2(array, position, limit);
    }
    byte[] bytes;
    // The backing array is used directly only when it holds exactly the buffer's data.
    if (safeArray == null || safeArray.a != 0 || safeArray.b != safeArray.c.length) {
      ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
      // The copy runs from index 0 up to limit, so any bytes before the original position are
      // included.
      int position2 = asReadOnlyBuffer2.limit();
      bytes = new byte[position2];
      ((Buffer) asReadOnlyBuffer2).position(0);
      asReadOnlyBuffer2.get(bytes);
    } else {
      bytes = asReadOnlyBuffer.array();
    }
    return new i3.b_2(bytes);
  }

  @Override
  public final boolean b(Object obj, File file, y2.h_2 options) {
    ByteBuffer byteBuffer = (ByteBuffer) obj;
    boolean written = true;
    try {
      t3.a_2.d(byteBuffer, file);
    } catch (IOException e) {
      // Level 3 is Log.DEBUG. A failed write is logged and returned as false instead of being
      // thrown.
      if (Log.isLoggable("ByteBufferEncoder", 3)) {
        Log.d("ByteBufferEncoder", "Failed to write data", e);
      }
      written = false;
    }
    return written;
  }

  @Override
  public final void d() {}

  @Override
  public final void a(String str, String str2) {}

  @Override
  public final void e(i_2 listener) {
    // The listener is notified immediately when it is added.
    listener.j();
  }

  /**
   * The id argument is ignored; only flag is kept.
   */
  public DeviceHelper(int flag, int id) {
    mode = flag;
  }

  @Override
  public final String a(String str) {
    // Only mode 3 converts the string; every other mode returns null.
    switch (mode) {
      case 3:
        return c0_2.c(str);
      default:
        return null;
    }
  }
}
