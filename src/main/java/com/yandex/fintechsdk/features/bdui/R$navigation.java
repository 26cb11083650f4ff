/*
 * Holds one fixed int constant, finsdk_bdui_graph, so code can refer to it by name.
 */
package com.yandex.fintechsdk.features.bdui;

public abstract class R$navigation {
    public static final int finsdk_bdui_graph = 2131820544;
}
