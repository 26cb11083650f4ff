/*
 * Shortcuts that report a single status entry with the value "ok" or "cancel".
 */
@file:JvmName("WebAmJsCommandKt")

package com.yandex.passport.internal.ui.domik.webam.webview

fun WebAmJsCommand.ResultHandler.sendOkStatus() = onStatus("status" to "ok")

fun WebAmJsCommand.ResultHandler.sendCancelStatus() = onStatus("status" to "cancel")
