/*
 * Error carrying an operation name, quoted in its message; UnknownOperationVertex reports it.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

class UnknownOperationError(val operation: String): YSError("Unknown operation '" + operation + "'") {
}
