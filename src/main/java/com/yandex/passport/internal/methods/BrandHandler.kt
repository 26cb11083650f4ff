/*
 * String bundle handler for the brand under the "brand" key.
 */
package com.yandex.passport.internal.methods

internal object BrandHandler : StringHandler("brand")
