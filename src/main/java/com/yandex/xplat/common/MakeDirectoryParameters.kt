/*
 * Holds whether making a directory also creates its missing parent directories.
 */
package com.yandex.xplat.common

open class MakeDirectoryParameters(val createIntermediates: Boolean)
