/*
 * Holds int resource identifiers for six styles: three DocumentBottomSheet variants (base, dimmed,
 * transparent) and three DocumentDialog variants (base, fullscreen, slide-bottom animation).
 */
package flex.feature.document.fragment;

public abstract class R$style {
   public static final int DocumentBottomSheet = 2132083034;
   public static final int DocumentBottomSheet_Dimmed = 2132083035;
   public static final int DocumentBottomSheet_Transparent = 2132083036;
   public static final int DocumentDialog = 2132083037;
   public static final int DocumentDialog_Fullscreen = 2132083038;
   public static final int DocumentDialog_SlideBottomAnimation = 2132083039;
}
