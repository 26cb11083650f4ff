/*
 * Makes ErrorHandlingWebViewController usable with type argument Any, passing the friendly hosts
 * repository, analytics and default headers through unchanged and fixing the last constructor
 * argument to false.
 */
package ru.yandex.rasp.feature.webview.standalone

import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.webview.controller.DefaultWebViewHeaders
import ru.yandex.rasp.core.webview.controller.ErrorHandlingWebViewController
import ru.yandex.rasp.core.webview.controller.FriendlyHostsRepository

class StandaloneWebViewController(friendlyHostsRepository: FriendlyHostsRepository, analytics: Analytics, headers: DefaultWebViewHeaders): ErrorHandlingWebViewController<Any>(friendlyHostsRepository, analytics, headers, false)
