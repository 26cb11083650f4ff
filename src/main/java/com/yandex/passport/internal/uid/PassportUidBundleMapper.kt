/*
 * Writes a PassportUidImpl into a new Bundle under the "passport-uid" key and reads it back, with
 * a nullable read and a throwing read built on it.
 */
package com.yandex.passport.internal.uid

import android.os.Bundle
import android.os.ParcelFormatException
import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.util.SystemUtil

object PassportUidBundleMapper {

    fun requireFromBundle(bundle: Bundle): PassportUidImpl {
        return fromBundle(bundle)
            ?: throw ParcelFormatException("Invalid parcelable ${PassportUidImpl::class.java.simpleName} in the bundle")
    }

    fun fromBundle(bundle: Bundle): PassportUidImpl? {
        val classLoader: ClassLoader = SystemUtil.getClassLoader()
        // The class loader is set before the read so the stored parcelable's class can be
        // resolved.
        bundle.classLoader = classLoader

        return bundle.getParcelable<Parcelable>("passport-uid") as PassportUidImpl?
    }

    fun toBundle(uid: PassportUidImpl): Bundle {
        return Bundle().apply { putParcelable("passport-uid", uid) }
    }
}
