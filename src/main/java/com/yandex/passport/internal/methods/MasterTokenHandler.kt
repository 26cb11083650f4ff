/*
 * Declares the string handler for key master-token.
 */
package com.yandex.passport.internal.methods

internal object MasterTokenHandler : StringHandler("master-token")
