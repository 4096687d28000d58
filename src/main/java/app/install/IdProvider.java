/*
 * One class serves several roles. Its static instances are the initialization status values stored
 * in InitState. getOaid picks an OAID source by code: 0 uses a Flyme content provider with a
 * cache, and every other code calls a reflectively loaded provider. It also acts as a Glide
 * encoder that writes a GIF's source bytes to a file.
 */
package app.install;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

public class IdProvider implements oaid.OaidSupplier, ResourceEncoder<GifDrawable>, com.bumptech.glide.manager.g_2 {
    /**
     * These status objects are compared by identity in InitState and TimedInitTask; their code
     * values are not compared there.
     */
    public static final IdProvider READY = new IdProvider(1);
    public static final IdProvider WAITING = new IdProvider(2);
    public static final IdProvider ERROR = new IdProvider(-1);
    public static final IdProvider NONE = new IdProvider(0);
    public static final IdProvider TIMEOUT = new IdProvider(-2);
    public final int code;
    public IdProvider(int code) {
        this.code = code;
    }

    /**
     * Code 5 sends getOaid to the reflective IdentifierManager branch.
     */
    public IdProvider() {
        code = 5;
    }

    @Override
    public String getOaid(Context context) {
        String oaid = null;
        switch (this.code) {
            case 0: {
                Context application;
                try {
                    // The reflective Method is kept in a static field so the lookup runs once per
                    // process.
                    if (openid.OpenIdHelper.currentApplicationMethod == null) {
                        (openid.OpenIdHelper.currentApplicationMethod = Class.forName("android.app.ActivityThread")
                                .getMethod("currentApplication")).setAccessible(true);
                    }
                    // A null receiver works because currentApplication is static. Any failure
                    // leaves application null, which skips the Flyme path and returns null.
                    application = (Context) openid.OpenIdHelper.currentApplicationMethod.invoke(null);
                } catch (Exception e) {
                    Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                    application = null;
                }
                if (application != null && flyme.FlymeOpenId.getInstance().isSupported(application, false)) {
                    flyme.FlymeOpenId openId = flyme.FlymeOpenId.getInstance();
                    Context applicationContext = context.getApplicationContext();
                    flyme.OpenIdCache cache = openId.cache;
                    if (cache != null) {
                        // A cached value is used while its expiry is still in the future;
                        // otherwise support is force-checked before querying.
                        if (cache.expireTime > System.currentTimeMillis()) {
                            // 缓存未过期
                            oaid = cache.value;
                        } else if (openId.isSupported(applicationContext, true)) {
                            // The cache's queryArg is passed as the selection argument of the
                            // provider query.
                            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                            Cursor cursor = null;
                            try {
                                cursor = applicationContext.getContentResolver()
                                        .query(uri, null, null, new String[]{cache.queryArg}, null);
                                if (cursor != null) {
                                    // The value and its expiry go back into the cache, so calls
                                    // before that expiry skip the provider.
                                    flyme.OpenIdValue result = flyme.FlymeOpenId.readValue(cursor);
                                    oaid = result.value;
                                    cache.value = oaid;
                                    cache.expireTime = result.expireTime;
                                    // A result code other than 1000 clears the stored support
                                    // state and checks support again, while the value just read is
                                    // still returned.
                                    if (result.code != 1000) {
                                        openId.resetSupport(applicationContext);
                                        if (!openId.isSupported(applicationContext, false)) {
                                            "not support, forceQuery isSupported: "
                                                    .concat(String.valueOf(openId.isSupported(applicationContext, true)));
                                        }
                                    }
                                } else if (openId.isSupported(applicationContext, false)) {
                                    "forceQuery isSupported : "
                                            .concat(String.valueOf(openId.isSupported(applicationContext, true)));
                                }
                            } catch (Exception e) {
                                // Query or read errors are swallowed; oaid keeps whatever was
                                // assigned before the failure, often null.
                                e.getMessage();
                            } finally {
                                // The cursor is closed in finally on every path, including after
                                // an exception.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
                // Null when the application context could not be found, Flyme is unsupported, or
                // the cache object is null.
                return oaid;
            }
            default:
                // This path needs IdentifierManager to have loaded providerClass, providerInstance
                // and oaidMethod; otherwise it returns null.
                if (identifier.IdentifierManager.providerClass != null && identifier.IdentifierManager.providerInstance != null) {
                    Method oaidMethod = identifier.IdentifierManager.oaidMethod;
                    Object provider = identifier.IdentifierManager.providerInstance;
                    if (!(oaidMethod == null || provider == null)) {
                        try {
                            // The String cast is inside the try, so a result of another type is
                            // logged like any other exception, and null is returned.
                            Object invokeResult = oaidMethod.invoke(provider, context);
                            if (invokeResult != null) {
                                return (String) invokeResult;
                            }
                        } catch (Exception e) {
                            Log.e("IdentifierManager", "invoke exception!", e);
                        }
                    }
                }
                return null;
        }
    }

    @Override
    public boolean encode(Resource<GifDrawable> data, File file, Options options) {
        GifDrawable drawable = data.get();
        try {
            // The read-only view keeps the drawable's own buffer position unchanged while its
            // bytes are written.
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // A write failure returns false and is logged only when the tag allows WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }

        return false;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide to cache the original data, which matches encode writing the raw
        // buffer.
        return EncodeStrategy.SOURCE;
    }

    public void setDrawArea(float width, float height, v4.DrawCallback cb) {
        throw null;
    }

    @Override
    public void d() {
        // Nothing to do.
    }

}
