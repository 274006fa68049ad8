package layout;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the launch pad grid, from the current display.
 */
public abstract class LayoutUtils {

    /**
     * Width of one grid column in dp.
     */
    private static final int COLUMN_WIDTH_DP = 90;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * As many 90 dp columns as fit across the screen, at least one. A 411 dp wide phone gets 4.
     */
    public static int getColumnCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return Math.max(1, widthDp / COLUMN_WIDTH_DP);
    }
}
