/*
 * Ok and Cancelled are singletons, but each Other is a new instance, so compare Others by code.
 */
package com.dorvivex.darkside.cookies.ui

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK

sealed class ResultCode(val code: Int) {
    object Ok : ResultCode(RESULT_OK)
    object Cancelled : ResultCode(RESULT_CANCELED)
    class Other(code: Int) : ResultCode(code)
}
