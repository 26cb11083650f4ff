package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.VpnStatus

/**
 * The VPN check's outcome as a parcelable.
 */
internal object VpnStatusHandler : ParcelableHandler<VpnStatus>("vpn-status")
