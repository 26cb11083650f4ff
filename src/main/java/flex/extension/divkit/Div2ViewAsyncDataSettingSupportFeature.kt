/*
 * Holds a switch for whether asynchronous data setting is supported; off by default.
 */
package flex.extension.divkit

class Div2ViewAsyncDataSettingSupportFeature(val isEnabled: () -> Boolean) {

    companion object {
        val defaultFeature: Div2ViewAsyncDataSettingSupportFeature =
            Div2ViewAsyncDataSettingSupportFeature { false }
    }
}
