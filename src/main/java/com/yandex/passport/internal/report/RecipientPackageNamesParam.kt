/*
 * Reports the list through List.toString, so ["a", "b"] becomes [a, b] without quotes.
 */
package com.yandex.passport.internal.report

class RecipientPackageNamesParam(packageNameList: List<String>) : Param {
    override val name: String = "recipient_package_names"
    override val value: String = packageNameList.toString()
}
