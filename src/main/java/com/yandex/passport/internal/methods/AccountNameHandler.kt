/*
 * String bundle handler stored under the "account-name" key.
 */
package com.yandex.passport.internal.methods

internal object AccountNameHandler : StringHandler("account-name")
