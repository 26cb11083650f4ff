// Stand-in for the payment SDK's sign-in adapter module, which can't be had here: thrown by the
// token exchange when the account has no valid sign-in.
package com.yandex.payment.sdk.passport

class PassportAccountNotAuthorizedExceptionAdapter(message: String?) : Exception(message)
