/*
 * Integer IDs of the SDK's style and theme resources: text appearances, bottom-sheet styles, the
 * base and splash themes, and Finsdk_DivKit_Theme.
 */
package com.yandex.fintechsdk.resources;

public abstract class R$style {
    public static final int Finsdk_Animation_SlideRight = 0x7f150168;
    public static final int Finsdk_BottomSheet = 0x7f150169;
    /**
     * Declaration order does not follow value order here. Finsdk_BottomSheetDialog is 0x7f15016b,
     * while the next constant, Finsdk_BottomSheet_ShapeAppearance, is 0x7f15016a, so IDs in this
     * class are not in ascending order.
     */
    public static final int Finsdk_BottomSheetDialog = 0x7f15016b;
    public static final int Finsdk_BottomSheet_ShapeAppearance = 0x7f15016a;
    public static final int FinsdkBase_Theme = 0x7f150170;
    public static final int FinsdkSplashTheme = 0x7f150171;
    public static final int FinsdkTextAppearance = 0x7f150172;
    public static final int FinsdkTextAppearance_Heading = 0x7f150173;
    public static final int FinsdkTextAppearance_Heading_M = 0x7f150174;
    public static final int FinsdkTextAppearance_Heading_M_Medium = 0x7f150175;
    public static final int FinsdkTextAppearance_Heading_S = 0x7f150176;
    public static final int FinsdkTextAppearance_Heading_S_Medium = 0x7f150177;
    public static final int FinsdkTextAppearance_Paragraph = 0x7f150178;
    public static final int FinsdkTextAppearance_Paragraph_S = 0x7f150179;
    public static final int FinsdkTextAppearance_Paragraph_S_Secondary = 0x7f15017a;
    public static final int FinsdkTextAppearance_Text = 0x7f15017b;
    public static final int FinsdkTextAppearance_Text_L = 0x7f15017c;
    public static final int FinsdkTextAppearance_Text_L_Medium = 0x7f15017d;
    public static final int FinsdkTextAppearance_Text_L_Medium_PrimaryInverted = 0x7f15017e;
    public static final int FinsdkTextAppearance_Text_M = 0x7f15017f;
    public static final int FinsdkTextAppearance_Text_XS = 0x7f150180;
    public static final int FinsdkTextAppearance_Text_XS_Medium = 0x7f150181;
    /**
     * Finsdk_DivKit_Theme comes last in the class but has the value 0x7f15016c. The values
     * 0x7f15016d to 0x7f15016f appear nowhere in this class.
     */
    public static final int Finsdk_DivKit_Theme = 0x7f15016c;
}
