/*
 * Forwards each message string posted from the web page to the given PostMessageHandler, and
 * passes that same handler the post-message actions it should work with.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.javascript

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.webview.postmessage.PostMessageHandler

internal class ConfigurablePostMessageJavascriptInterface(
    private val postMessageHandler: PostMessageHandler,
) : PayPostMessageJavascriptInterface() {

    override fun handleMessage(data: String) {
        postMessageHandler.handleMessage(data)
    }

    /**
     * The list goes to the handler unchanged; this class keeps no copy.
     */
    fun dispatchActions(postMessageActions: List<PostMessageAction>) {
        postMessageHandler.setPostMessageActions(postMessageActions)
    }
}
