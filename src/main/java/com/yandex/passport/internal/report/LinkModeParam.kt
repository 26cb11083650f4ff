/*
 * Report parameter holding the link mode's path string rather than its name.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.links.LinkMode

internal class LinkModeParam(linkMode: LinkMode) : Param {
    override val name: String = "link_mode"
    override val value: String = linkMode.path
}
