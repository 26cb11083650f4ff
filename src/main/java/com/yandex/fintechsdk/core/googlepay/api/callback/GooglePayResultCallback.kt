/*
 * Receives the three possible outcomes of one Google Pay payment request.
 */
package com.yandex.fintechsdk.core.googlepay.api.callback

public interface GooglePayResultCallback {

    public fun onCancel()

    public fun onFailure(message: String?)

    public fun onSuccess(response: String)
}
