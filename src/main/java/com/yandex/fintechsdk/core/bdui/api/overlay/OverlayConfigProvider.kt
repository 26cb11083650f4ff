/*
 * Supplies an OverlayConfig through its single get method, which takes no arguments.
 */
package com.yandex.fintechsdk.core.bdui.api.overlay

interface OverlayConfigProvider {
    fun get(): OverlayConfig
}
