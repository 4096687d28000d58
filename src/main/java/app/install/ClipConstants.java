/*
 * Holds the marker and key strings that clipboard parsing compares against. Each field is filled
 * once by codec.ResultKt.decode in the static initializer, when the class first loads, so the
 * values are fixed for the process.
 */
package app.install;

/**
 * 剪贴板相关常量
 */
public final class ClipConstants {

    /**
     * Substring whose presence in clipboard HTML, plain text or decoded text makes
     * ClipInfo.fromClipData keep that content.
     */
    public static final String clipMarker;
    /**
     * Prefix that logMarker looks for; the digits after it, up to the next "-", are parsed as a
     * long.
     */
    public static final String clipSeparator;
    public static final String primaryValueKey;
    public static final String secondaryValueKey;

    static {
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        clipMarker = codec.ResultKt.decode("");
        clipSeparator = codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        primaryValueKey = codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        secondaryValueKey = codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
        codec.ResultKt.decode("");
    }
}
