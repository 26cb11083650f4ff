/*
 * Closeable subtype that redeclares close and adds no other members.
 */
package com.yandex.passport.common

import java.io.Closeable

interface Disposable : Closeable {
    override fun close()
}
