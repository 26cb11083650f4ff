/*
 * Declares the boolean handler for key force_update.
 */
package com.yandex.passport.internal.methods

internal object IsForceUpdateHandler : BooleanHandler("force_update")
