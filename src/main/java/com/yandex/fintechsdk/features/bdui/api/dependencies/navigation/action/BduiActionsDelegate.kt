/*
 * Base class through which the host handles actions from BDUI screens. reportEvent, reportStatus
 * and reportResult are abstract and must be implemented. The other methods have empty default
 * bodies, so openWidget and onFinish never call their onFail, onSuccess or onWidgetNotFound
 * callbacks unless overridden.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action

import org.json.JSONObject

abstract class BduiActionsDelegate {

    open fun openWidget(
        logId: String,
        payload: JSONObject?,
        url: String,
        widgetId: String,
        onFail: (() -> Unit)?,
        onSuccess: (() -> Unit)?,
        onWidgetNotFound: (() -> Unit)?
    ) {
    }

    abstract fun reportEvent(eventName: String, params: Map<String, Any?>)

    abstract fun reportStatus(
        params: Map<String, Any?>,
        status: String,
        enrichedUrlParams: Map<String, Any?>
    )


    open fun showCutout(config: CutoutConfig) {}

    open fun hideCutout() {}

    /**
     * Takes the duration, type and view id as separate arguments, while showCutout reads the same
     * values from a CutoutConfig.
     */
    open fun animateCutout(
        animationDurationMs: Long,
        animationType: String?,
        viewId: String
    ) {}


    abstract fun reportResult(result: String, description: String?, reasonCode: String?)


    open fun onFinish(
        onFail: (() -> Unit)?,
        onSuccess: (() -> Unit)?
    ) {}

    /**
     * Asks the host to sign the user in. The default body invokes neither onFail nor onSuccess.
     */
    open fun authorize(
        onFail: (() -> Unit)?,
        onSuccess: (() -> Unit)?
    ) {}
}
