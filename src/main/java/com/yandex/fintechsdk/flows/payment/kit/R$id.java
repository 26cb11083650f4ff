/*
 * Holds integer view and navigation-graph ID constants that layout bindings, such as the payment
 * kit activity binding, use to find views.
 */
package com.yandex.fintechsdk.flows.payment.kit;

public abstract class R$id {
    public static final int finsdkDecorationContainer;
    public static final int finsdkDimmingBackground;
    public static final int finsdkPKBackButton;
    public static final int finsdkPaymentKitContainer;
    public static final int finsdkPaymentKitHost;
    /**
     * Fields with an initializer are compile-time constants and are inlined where used; those set
     * in the static block are read from this class at run time.
     */
    public static final int finsdkPaymentKitRoot = 2131362464;
    public static final int finsdkShimmerCards = 2131362465;
    public static final int finsdkShimmerFrameLayout = 2131362466;
    public static final int finsdk_payment_kit_graph = 2131362472;

    static {
        finsdkDecorationContainer = 2131362449;
        finsdkDimmingBackground = 2131362450;
        finsdkPKBackButton = 2131362456;
        finsdkPaymentKitContainer = 2131362462;
        finsdkPaymentKitHost = 2131362463;
    }
}
