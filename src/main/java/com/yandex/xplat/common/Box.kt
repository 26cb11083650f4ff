/*
 * Holds a single untyped value; T does not constrain what is stored.
 */
package com.yandex.xplat.common

open class Box<T>(val value: Any?)
