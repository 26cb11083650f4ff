package com.yandex.passport.internal.methods

import android.os.Bundle

/**
 * The value travels through PushDataHandler, which owns the bundle key.
 */
internal class PushDataArgument(pushData: Bundle) : HandlerArgument<Bundle>(PushDataHandler, pushData)
