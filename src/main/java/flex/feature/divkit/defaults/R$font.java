/*
 * Holds int resource identifiers for eight fonts in two families, ys_display and ys_text, each in
 * bold, light, medium and regular weights.
 */
package flex.feature.divkit.defaults;

public abstract class R$font {
   public static final int ys_display_bold = 2131296282;
   public static final int ys_display_light = 2131296283;
   public static final int ys_display_medium = 2131296284;
   public static final int ys_display_regular = 2131296285;
   public static final int ys_text_bold = 2131296290;
   public static final int ys_text_light = 2131296292;
   public static final int ys_text_medium = 2131296294;
   public static final int ys_text_regular = 2131296296;
}
