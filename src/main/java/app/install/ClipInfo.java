/*
 * Inspects the first clipboard item for a marker string and records which forms carried it (plain
 * text bit 1, HTML bit 2) together with the matching raw content. toJson and fromJson round-trip
 * that result through the keys pbText, pbHtml and pbType. Plain text is checked as-is first, and
 * only if that fails is it run through TextCodec.decoder and checked again.
 */
package app.install;

import android.content.ClipData;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剪贴板解析信息
 */
public final class ClipInfo {

    /**
     * Bit 2 of clipType; plain text uses the literal bit 1 in fromClipData, so both can be set
     * together (clipType 3).
     */
    private static final int HTML = 1 << 1;  //html

    public String clipText;    //剪贴板文本原文
    public String clipHtml;   //剪贴板Html原文
    public int clipType = 0;
    //是否含有某类标记
    public boolean hasFlag(int f) {
        // True if any bit of f is set; for example clipType 3 with f = 2 gives 3 & 2 = 2, so true.
        return (clipType & f) != 0;
    }
    /**
     * org.json drops a key whose value is null, so a null clipText or clipHtml is absent from the
     * output and stays null after fromJson.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pbText", clipText);
            json.put("pbHtml", clipHtml);
            json.put("pbType", clipType);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
    /**
     * Returns null for empty or unparsable input; keys that are missing leave the field at its
     * default (null, or 0 for the type).
     */
    public static ClipInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ClipInfo info = new ClipInfo();
        JSONObject jb;
        try {
            jb = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        if (jb.has("pbText")) {
            info.clipText = jb.optString("pbText");
        }
        if (jb.has("pbHtml")) {
            info.clipHtml = jb.optString("pbHtml");
        }
        if (jb.has("pbType")) {
            info.clipType = jb.optInt("pbType");
        }
        return info;
    }
    /**
     * Only item 0 is read. Content without the marker stays null in the result, which is still
     * returned (type 0) rather than null.
     */
    public static ClipInfo fromClipData(ClipData cd) {
        if (cd == null) {
            return null;
        }
        ClipInfo info = new ClipInfo();
        String html = null;
        String text = null;
        if (cd.getItemCount() > 0) {
            ClipData.Item item = cd.getItemAt(0);
            if (item != null) {
                html = item.getHtmlText();
                text = (item.getText() != null) ? item.getText().toString() : null;
            }
        }

        if (html != null) {
            if (html.contains(ClipConstants.clipMarker)) {
                info.clipHtml = html;
                info.clipType |= HTML;
            }
            logMarker(html);
        }

        if (text != null) {
            // 检查是否包含明文标记
            if (text.contains(ClipConstants.clipMarker)) {
                info.clipText = text;
                info.clipType |= 1;
                logMarker(text);
            } else {
                // When the text is not in the encoded form, decoding throws and the raw text is
                // checked again instead.
                String decodeText;
                try {
                    byte[] decodeBytes = TextCodec.decoder.decode(text);
                    decodeText = new String(decodeBytes, TextEncoding.charset);
                } catch (Exception e) {
                    decodeText = text;
                }
                //判断解码后是否包含标记
                if (decodeText.contains(ClipConstants.clipMarker)) {
                    // The original encoded text is stored, not decodeText, so callers receive what
                    // was on the clipboard.
                    info.clipText = text;
                    info.clipType |= 1;
                }
                logMarker(decodeText);
            }
        }
        return info;
    }
    /**
     * Reads the characters between the first separator and the next "-" as a long. A missing "-"
     * makes indexOf return -1, so substring throws; that and any parse error are swallowed.
     */
    public static void logMarker(String text) {
        if (text.contains(ClipConstants.clipSeparator)) {
            try {
                int s = text.indexOf(ClipConstants.clipSeparator) + ClipConstants.clipSeparator.length();
                String ts = text.substring(s, text.indexOf("-", s));
                long time = Long.parseLong(ts);
            } catch (Exception ignored) {
            }
        }
    }
}
