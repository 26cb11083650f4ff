/*
 * Abstract sink for named events whose parameters are all strings.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.rum

internal abstract class RumReporter {

    abstract fun reportEvent(name: String, params: Map<String, String>)
}
