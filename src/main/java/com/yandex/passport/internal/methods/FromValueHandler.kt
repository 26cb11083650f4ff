/*
 * Declares the string handler for key from-value-key.
 */
package com.yandex.passport.internal.methods

internal object FromValueHandler : StringHandler("from-value-key")
