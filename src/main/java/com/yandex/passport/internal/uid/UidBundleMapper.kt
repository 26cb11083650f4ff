/*
 * Writes a Uid into a new Bundle under the "passport-uid" key and reads it back, with a nullable
 * read and a throwing read built on it.
 */
package com.yandex.passport.internal.uid

import android.os.Bundle
import android.os.ParcelFormatException
import android.os.Parcelable
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.util.SystemUtil

object UidBundleMapper {

    fun requireFromBundle(bundle: Bundle): Uid {
        return fromBundle(bundle)
            ?: throw ParcelFormatException("Invalid parcelable ${Uid::class.java.simpleName} in the bundle")
    }

    fun fromBundle(bundle: Bundle): Uid? {
        val classLoader: ClassLoader = SystemUtil.getClassLoader()
        // Setting the class loader first lets the Uid class be found while the bundle is
        // unparcelled.
        bundle.classLoader = classLoader
        return bundle.getParcelable<Parcelable>("passport-uid") as Uid?
    }

    fun toBundle(uid: Uid): Bundle {
        return Bundle().apply { putParcelable("passport-uid", uid) }
    }
}
