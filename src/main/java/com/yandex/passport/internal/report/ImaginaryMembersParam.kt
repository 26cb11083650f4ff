/*
 * Report parameter holding the uid list as rendered by its toString.
 */
package com.yandex.passport.internal.report

internal class ImaginaryMembersParam(uidList: List<*>) : Param {
    override val name: String = "imaginary_members"
    override val value: String = uidList.toString()
}
