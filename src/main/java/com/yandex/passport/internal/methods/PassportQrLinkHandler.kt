package com.yandex.passport.internal.methods

import com.yandex.passport.internal.link_auth.QrLink

/**
 * The QR link as a parcelable.
 */
internal object PassportQrLinkHandler : ParcelableHandler<QrLink>("passport-qr-link")
