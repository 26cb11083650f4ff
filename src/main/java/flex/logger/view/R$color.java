/*
 * Holds int resource identifiers for the logger view's colors: blue, red, light red, white and
 * yellow.
 */
package flex.logger.view;

public abstract class R$color {
   public static final int logger_blue = 2131099969;
   public static final int logger_red = 2131099970;
   public static final int logger_red_light = 2131099971;
   public static final int logger_white = 2131099972;
   public static final int logger_yellow = 2131099973;
}
