/*
 * Passes CodeHandler and the given Code to HandlerArgument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Code

internal class CodeArgument(code: Code) : HandlerArgument<Code>(CodeHandler, code)
