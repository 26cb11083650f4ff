/*
 * Singleton BooleanHandler whose constructor receives the string "need-display-name-variants" as
 * its only argument.
 */
package com.yandex.passport.internal.methods

internal object NeedDisplayNameVariantsHandler : BooleanHandler("need-display-name-variants")
