/*
 * Stores a MasterAccount in a Parcel as one Bundle from MasterAccount.Factory; read restores it
 * and throws if the Bundle read back is null.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import com.yandex.passport.internal.account.MasterAccount

object MasterAccountParceler {
    fun MasterAccount.write(parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.Factory.toBundle(this))
    }

    fun read(parcel: Parcel): MasterAccount = MasterAccount.Factory
        .fromBundle(parcel.readBundle(MasterAccount::class.java.classLoader)!!)
}
