/*
 * Parcelable array list handler for AliasType values under "alias_types".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AliasType

internal object AliasTypeHandler : ParcelableArrayListHandler<AliasType>("alias_types")
