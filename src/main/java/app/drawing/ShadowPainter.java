/*
 * Holds the paints, path and colour stops for drawing a shadow that fades from one base colour.
 * The constructor sets black as the base colour and prepares the fill paints. Callers can change
 * the colour later through setBaseColor. The static position and colour arrays are shared by every
 * instance.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public int shadowEndColor;
    public int shadowMidColor;
    public int shadowStartColor;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Path shadowPath;
    public Paint clearPaint;
    public final Paint shadowPaint;
    private static final int shadowStartAlpha = 68;
    private static final int shadowMidAlpha = 20;
    private static final int shadowEndAlpha = 0;
    public static final float[] ambientPositions;
    public static final float[] penumbraPositions;
    public static final int[] ambientColors;
    public static final int[] penumbraColors;

    public ShadowPainter() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        // This call writes to shadowPaint, so it must stay after shadowPaint is created.
        this.setBaseColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // Copying cornerPaint gives edgePaint the same dither flag and fill style.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    /**
     * The base colour's RGB is kept and only alpha changes. With black, the start colour becomes
     * 0x44000000 (alpha 68 of 255), the mid colour 0x14000000, and the end colour fully
     * transparent.
     */
    public final void setBaseColor(int baseColor) {
        this.shadowStartColor = ColorUtils.setAlphaComponent(baseColor, shadowStartAlpha);
        this.shadowMidColor = ColorUtils.setAlphaComponent(baseColor, shadowMidAlpha);
        this.shadowEndColor = ColorUtils.setAlphaComponent(baseColor, shadowEndAlpha);
        this.shadowPaint.setColor(this.shadowStartColor);
    }

    static {
        // Ambient stops sit at the start, middle and end of a gradient.
        ambientPositions = new float[] {0.0f, 0.5f, 1.0f};

        penumbraPositions = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
        // These colour arrays start as all zero, which is transparent.
        ambientColors = new int[] {0, 0, 0};
        penumbraColors = new int[] {0, 0, 0, 0};
    }
}
