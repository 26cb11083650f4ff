/*
 * Exposes the sloth parameters together with the UI built for them.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.sloth.data.SlothParams

internal interface AuthSdkSlothComponent {
    val params: SlothParams
    val ui: AuthSdkSlothUi
}
