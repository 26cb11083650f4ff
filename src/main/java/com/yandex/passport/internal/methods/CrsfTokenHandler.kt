/*
 * String bundle handler for the token under the "crsf_token" key.
 */
package com.yandex.passport.internal.methods

internal object CrsfTokenHandler : StringHandler("crsf_token")
