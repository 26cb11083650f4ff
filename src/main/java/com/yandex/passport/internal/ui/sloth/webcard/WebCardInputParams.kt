/*
 * Carries a web card's input, either sloth parameters or a notification push's extras Bundle.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.os.Bundle
import com.yandex.passport.sloth.data.SlothParams

internal sealed class WebCardInputParams {
    class Sloth(val slothParams: SlothParams) : WebCardInputParams()

    class NotificationPush(val extras: Bundle) : WebCardInputParams()
}
