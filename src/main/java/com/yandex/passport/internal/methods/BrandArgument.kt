/*
 * Passes BrandHandler and the given brand string to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class BrandArgument(brand: String) : HandlerArgument<String>(BrandHandler, brand)
