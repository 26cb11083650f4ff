/*
 * Integer IDs of the SDK's three font resources: bold, medium and regular.
 */
package com.yandex.fintechsdk.resources;

public abstract class R$font {
    public static final int finsdk_bold = 0x7f090001;
    public static final int finsdk_medium = 0x7f090002;
    public static final int finsdk_regular = 0x7f090003;
}
