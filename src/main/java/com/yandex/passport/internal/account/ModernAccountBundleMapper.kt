/*
 * Converts a ModernAccount to and from a Bundle under the "master-account" key; the list form is
 * stored under "master-accounts", which neither reader here looks up.
 */
package com.yandex.passport.internal.account

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.yandex.passport.internal.ModernAccount

object ModernAccountBundleMapper {

    fun fromBundle(bundle: Bundle): ModernAccount {
        // On API 33 and up the typed BundleCompat lookup is used; older versions use the
        // deprecated untyped getParcelable.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, "master-account", ModernAccount::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("master-account")
        }
        // A missing or null entry throws instead of returning null; callers that allow absence go
        // through fromBundleOrNull.
        if (parcelable == null) {
            throw IllegalStateException("can't get required parcelable " + "master-account")
        }
        return parcelable as ModernAccount
    }

    fun fromBundleOrNull(bundle: Bundle): ModernAccount? {
        // Only the key is checked, so a key present with a null value still reaches fromBundle and
        // throws.
        return if (!bundle.containsKey("master-account")) null else fromBundle(bundle)
    }

    fun toBundle(modernAccount: ModernAccount): Bundle =
        bundleOf("master-account" to modernAccount)

    fun accountsToBundle(modernAccounts: List<ModernAccount>): Bundle =
        bundleOf("master-accounts" to ArrayList(modernAccounts))
}
