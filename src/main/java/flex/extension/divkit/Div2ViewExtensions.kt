/*
 * Chooses, from settings looked up on every call, whether a Div2View gets its data synchronously
 * or asynchronously, and hands the outcome to an optional callback in both cases.
 */
package flex.extension.divkit

import com.yandex.div.DivDataTag
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData

import flex.settings.FlexSettingsStorage

fun isAsyncDataSettingEnabled(): Boolean {
    val feature = FlexSettingsStorage.instance
        .getSetting(Div2ViewAsyncDataSettingFeature::class)
        ?: Div2ViewAsyncDataSettingFeature.defaultFeature
    // Both switches must be on, and a missing setting counts as off; support is checked first, so
    // the enabled lambda runs only when support is on.
    return isAsyncDataSettingSupported() && feature.isEnabled()
}

fun isAsyncDataSettingSupported(): Boolean {
    return (FlexSettingsStorage.instance
        .getSetting(Div2ViewAsyncDataSettingSupportFeature::class)
        ?: Div2ViewAsyncDataSettingSupportFeature.defaultFeature)
        .isEnabled()
}

fun Div2View.setDataWithCallback(
    data: DivData,
    tag: DivDataTag,
    callback: ((Boolean) -> Unit)?
) {
    // Settings are read here on each call, so a change to either switch applies to the next call.
    if (isAsyncDataSettingEnabled()) {
        this.setDataAsync(data, tag) { processOutcome ->
            callback?.invoke(processOutcome)
        }
    } else {
        val processOutcome = this.setData(data, tag)
        callback?.invoke(processOutcome)
    }
}
