/*
 * Attribute array and its index constants for a rounded-corners frame layout.
 */
package melvirix.render;

public abstract class R$styleable {

    // Type: declare-styleable
    public static final int RoundedCornersFrameLayout_cornerRadius = 0;

    // Type: declare-styleable
    public static final int RoundedCornersFrameLayout_roundBottomCorners = 1;

    // Type: declare-styleable
    public static final int RoundedCornersFrameLayout_roundTopCorners = 2;

    /**
     * Positions match the constants above: 0 cornerRadius, 1 roundBottomCorners, 2
     * roundTopCorners.
     */
    public static final int[] RoundedCornersFrameLayout = { 0x7f0401b5, 0x7f040581, 0x7f040583 };

}
