/*
 * Reports the name argument, not the "storage_name" key, as the value.
 */
package com.yandex.passport.internal.report

class StorageNameParam(name: String) : Param {
    override val name = "storage_name"
    override val value = name
}
