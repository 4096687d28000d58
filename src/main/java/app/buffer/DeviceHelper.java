package app.buffer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.manager.g_2;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.ByteBufferUtil;

import h7.c0_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Implements several callbacks at once; what each method does depends on {@link #mode}. */
public final class DeviceHelper
    implements
        n1.a_2,
        Encoder<ByteBuffer>,
        ResourceTranscoder<GifDrawable, byte[]>,
        Lifecycle,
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
  public final void removeListener(LifecycleListener listener) {}

  @Override
  public final Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
    ByteBuffer asReadOnlyBuffer = resource.get().getBuffer().asReadOnlyBuffer();
    // The backing array is used directly only when it holds exactly the buffer's data (never for
    // this read-only view). The copy runs from index 0 up to limit, so any bytes before the
    // original position are included.
    byte[] bytes = ByteBufferUtil.toBytes(asReadOnlyBuffer);
    return new BytesResource(bytes);
  }

  @Override
  public final boolean encode(ByteBuffer byteBuffer, File file, Options options) {
    boolean written = true;
    try {
      ByteBufferUtil.toFile(byteBuffer, file);
    } catch (IOException e) {
      // A failed write is logged and returned as false instead of being thrown.
      if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
        Log.d("ByteBufferEncoder", "Failed to write data", e);
      }
      written = false;
    }
    return written;
  }

  @Override
  public final void d() {}

  @Override
  public final void a(String key, String value) {}

  @Override
  public final void addListener(LifecycleListener listener) {
    // The listener is notified immediately when it is added.
    listener.onStart();
  }

  /**
   * The id argument is ignored; only flag is kept.
   */
  public DeviceHelper(int flag, int id) {
    mode = flag;
  }

  @Override
  public final String a(String value) {
    // Only mode 3 converts the string; every other mode returns null.
    switch (mode) {
      case 3:
        return c0_2.c(value);
      default:
        return null;
    }
  }
}
