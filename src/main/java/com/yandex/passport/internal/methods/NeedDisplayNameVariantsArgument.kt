/*
 * Pairs a Boolean value with NeedDisplayNameVariantsHandler by handing both to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class NeedDisplayNameVariantsArgument(needDisplayNameVariants: Boolean) :
    HandlerArgument<Boolean>(NeedDisplayNameVariantsHandler, needDisplayNameVariants)
