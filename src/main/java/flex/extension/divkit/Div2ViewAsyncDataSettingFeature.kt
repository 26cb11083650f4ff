/*
 * Holds a switch for asynchronous data setting, read lazily; off by default.
 */
package flex.extension.divkit

class Div2ViewAsyncDataSettingFeature(val isEnabled: () -> Boolean) {

    companion object {
        val defaultFeature: Div2ViewAsyncDataSettingFeature = Div2ViewAsyncDataSettingFeature { false }
    }
}
