/*
 * Error whose message quotes the describe() output of the offending variable.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

class IncorrectFormatError(val variable: Variable): YSError("Incorrect format for Variable: \"${variable.describe()}\"") {
}
