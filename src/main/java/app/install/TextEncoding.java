/*
 * Shared UTF-8 Charset, used wherever text is turned into bytes.
 */
package app.install;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 文本字符集
 */
public final class TextEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;
}
