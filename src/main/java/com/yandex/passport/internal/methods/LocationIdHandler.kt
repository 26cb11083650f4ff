/*
 * Declares the optional string handler for key location_id.
 */
package com.yandex.passport.internal.methods

internal object LocationIdHandler : OptionalStringHandler("location_id")
