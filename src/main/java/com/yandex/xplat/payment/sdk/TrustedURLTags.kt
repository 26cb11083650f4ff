/*
 * Shared string constants for tags that TrustedURLInfo entries may carry.
 */
package com.yandex.xplat.payment.sdk

abstract class TrustedURLTags {
    companion object {
        val newTab = "new_tab"
        val versionHeader = "version_header"
    }
}
