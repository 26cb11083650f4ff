/*
 * Declares the boolean handler for key client-bound.
 */
package com.yandex.passport.internal.methods

internal object IsClientBoundHandler : BooleanHandler("client-bound")
