package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public int umbraAlpha;
    public int penumbraAlpha;
    public int ambientAlpha;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Path shadowPath;
    public Paint clearPaint;
    public final Paint shadowPaint;
    private static final int shadowStartColor = 68;
    private static final int shadowMidColor = 20;
    private static final int shadowEndColor = 0;
    public static final float[] ambientPositions;
    public static final float[] penumbraPositions;
    public static final int[] ambientColors;
    public static final int[] penumbraColors;

    public ShadowPainter() {
        this.shadowPath = new Path();
        this.clearPaint = new Paint();
        // shadowPaint must exist before setBaseColor runs, because setBaseColor sets its color.
        this.shadowPaint = new Paint();
        this.setBaseColor(Color.BLACK);
        // Color 0 is fully transparent.
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint's flags and fill style at construction; later changes to
        // cornerPaint do not reach it.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public final void setBaseColor(int baseColor) {
        this.ambientAlpha = ColorUtils.setAlphaComponent(baseColor, shadowStartColor);
        this.penumbraAlpha = ColorUtils.setAlphaComponent(baseColor, shadowMidColor);
        this.umbraAlpha = ColorUtils.setAlphaComponent(baseColor, shadowEndColor);
        this.shadowPaint.setColor(this.ambientAlpha);
    }

    static {
        ambientPositions = new float[] {0.0f, 0.5f, 1.0f};

        // The first two stops share position 0.
        penumbraPositions = new float[] {0.0f, 0.0f, 0.5f, 1.0f};
        ambientColors = new int[] {0, 0, 0};
        penumbraColors = new int[] {0, 0, 0, 0};
    }
}
