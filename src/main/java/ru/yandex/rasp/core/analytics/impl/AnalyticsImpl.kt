/*
 * Implements Analytics by logging each call at debug level through Timber, then forwarding the
 * same name and arguments to the matching AnalyticsUtil method.
 */
package ru.yandex.rasp.core.analytics.impl

import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class AnalyticsImpl : Analytics {
    override fun trackEvent(
        name: String,
        attributes: Map<String, Any>,
    ) {
        Timber.d(name + " " + attributes)
        AnalyticsUtil.reportEvent(name, attributes)
    }

    override fun trackInternalEvent(
        name: String,
        attributes: Map<String, Any>,
    ) {
        // The debug line adds the internal_ prefix to the name, while AnalyticsUtil receives the
        // bare name.
        Timber.d("internal_$name $attributes")
        AnalyticsUtil.reportInternalEvent(name, attributes)
    }

    override fun trackError(
        name: String,
        throwable: Throwable,
    ) {
        Timber.d(throwable, name)
        AnalyticsUtil.reportError(name, throwable)
    }
}
