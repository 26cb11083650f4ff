/*
 * Holds int resource identifiers for the logger's clear, error, toggle and warning background
 * drawables.
 */
package flex.logger.view;

public abstract class R$drawable {
   public static final int logger_clear_background = 2131231772;
   public static final int logger_error_background = 2131231773;
   public static final int logger_toggle_background = 2131231774;
   public static final int logger_warning_background = 2131231775;
}
