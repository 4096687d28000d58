package app.ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Utility class for generating ripple colors.
 */
public final class RippleColors {

  /**
   * Each state set below is matched as a whole: a view state matches when it contains every
   * attribute in the set.
   */
  public static final String TAG = RippleColors.class.getSimpleName();
  public static final int[] SELECTED_PRESSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] PRESSED_STATE = new int[] {android.R.attr.state_pressed};
  public static final int[] SELECTED_STATE_SET = new int[] {android.R.attr.state_selected};
  public static final int[] ENABLED_PRESSED_STATE =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  /**
   * Returns a {@link ColorStateList} based off a color state list that specifies how ripple colors
   * should look related to different states.
   */
  public static ColorStateList createRippleColors(ColorStateList rippleValues) {
    return new ColorStateList(
        new int[][] {SELECTED_STATE_SET, StateSet.NOTHING},
        new int[] {
          getAlphaAdjustedColor(rippleValues, SELECTED_PRESSED_STATE),
          getAlphaAdjustedColor(rippleValues, PRESSED_STATE)
        });
  }

  /** Returns the color for the given states with its alpha doubled, capped at 255. */
  public static int getAlphaAdjustedColor(ColorStateList rippleValues, int[] stateSet) {
    int rippleColor =
        rippleValues != null
            ? rippleValues.getColorForState(stateSet, rippleValues.getDefaultColor())
            : Color.TRANSPARENT;
    int alpha = Color.alpha(rippleColor);
    return ColorUtils.setAlphaComponent(rippleColor, Math.min(alpha * 2, 255));
  }

  /**
   * Checks if the ripple color has a non-transparent default color. On API 22-27 a warning is
   * logged when the default color is transparent but the enabled and pressed color is not.
   */
  public static ColorStateList checkDefaultColor(ColorStateList rippleColor) {
    if (rippleColor == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    // API 22 through 27 inclusive. Outside that range the input is passed through with no check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      if (Color.alpha(rippleColor.getDefaultColor()) == 0
          && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE, Color.TRANSPARENT))
              != 0) {
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
    }

    return rippleColor;
  }

  /** Checks that ripple colors have an enabled and active state. */
  public static boolean hasEnabledAndActiveState(int[] states) {
    boolean hasEnabledState = false;
    boolean hasActiveState = false;
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        hasActiveState = true;
      }
    }

    return hasEnabledState && hasActiveState;
  }
}
