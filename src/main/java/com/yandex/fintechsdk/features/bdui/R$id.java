/*
 * Fixed int constants for view IDs; the binding classes look views up under the same names through
 * R.id, for example finsdkContainerWithInsets in the fragment binding's bind method.
 */
package com.yandex.fintechsdk.features.bdui;

public abstract class R$id {
    /**
     * Each value must stay unique within this class, because findChildViewById matches a view by
     * this number alone; two names sharing one value would make bind return the same view for
     * both.
     */
    public static final int finsdkShimmersContainer = 2131362467;
    public static final int finsdkCardBindingLayout = 2131362439;
    public static final int finsdk_bdui_fragment = 2131362469;
    public static final int finsdkCardCvvInput = 2131362440;
    public static final int finsdkCvvInputTextHint = 2131362448;
    public static final int finsdkCardExpirationDateInput = 2131362441;
    public static final int finsdkExpirationDateInputLabel = 2131362451;
    public static final int finsdkExpirationDateInputTextHint = 2131362453;
    public static final int finsdkContainerWithoutInsets = 2131362445;
    public static final int finsdkContainerWithInsets = 2131362444;
    public static final int finsdkCvvInputText = 2131362447;
    public static final int finsdkPanCardIcon = 2131362457;
    public static final int finsdkExpirationDateInputText = 2131362452;
    public static final int finsdkCvvInputLabel = 2131362446;
    public static final int finsdkPanInputLabel = 2131362458;
    public static final int finsdkCardNumberInput = 2131362442;
    public static final int finsdkPanInputTextHint = 2131362460;
    public static final int finsdkPanInputTextMasked = 2131362461;
    public static final int finsdkPanInputText = 2131362459;
}
