package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.api.PushPlatform

/**
 * The platforms travel by name, so reordering the enum doesn't change what a list means.
 */
internal object PushPlatformListHandler : ArgumentHandler<List<PushPlatform>> {
    override val key: String = "push-platforms"

    override fun write(bundle: Bundle, value: List<PushPlatform>) {
        bundle.putStringArrayList(key, ArrayList(value.map { it.name }))
    }

    override fun read(bundle: Bundle): List<PushPlatform> =
        checkNotNull(bundle.getStringArrayList(key)) { "can't get required list $key" }.map { PushPlatform.valueOf(it) }
}
