package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.exception

/**
 * Thrown while a DTO node tree is matched against its value; [path] names the node, as "root.items[2]".
 */
internal class ValueNodeIsNotMapException(val path: String) : IllegalStateException("Value is not a map at $path")
