/*
 * Shared standard Base64 decoder; java.util.Base64 decoders are thread-safe and can be reused.
 */
package app.install;

import java.util.Base64;

/**
 * 剪贴板文本编解码
 */
public final class TextCodec {
    public static final Base64.Decoder decoder = Base64.getDecoder();
}
