/*
 * Error naming a variable that VarVertex could not find in the data map.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

class MissingVariableError(val name: String): YSError("There is no variable " + name) {
}
