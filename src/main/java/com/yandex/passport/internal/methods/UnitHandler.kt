package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * For methods that return nothing: writes nothing, and a success reads back as Unit.
 */
internal object UnitHandler : ArgumentHandler<Unit> {
    override val key: String = "unit"

    override fun write(bundle: Bundle, value: Unit) = Unit

    override fun read(bundle: Bundle) = Unit
}
