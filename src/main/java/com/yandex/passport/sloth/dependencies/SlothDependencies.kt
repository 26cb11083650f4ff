/*
 * Bundles every collaborator the sloth code depends on into one holder: context, dispatchers,
 * auth, URL building and checking, flags, reporting, UI language, web params, cookies and
 * connection type. It holds no logic, and each field is a read-only reference set at construction.
 */
package com.yandex.passport.sloth.dependencies

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ui.lang.UiLanguageProvider

class SlothDependencies(
    val applicationContext: Context,
    val coroutineDispatchers: CoroutineDispatchers,
    val authDelegate: SlothAuthDelegate,
    val urlProvider: SlothUrlProvider,
    val baseUrlProvider: SlothBaseUrlProvider,
    val urlChecker: SlothUrlChecker,
    val flags: SlothFlags,
    val reportDelegate: SlothReportDelegate,
    val uiLanguageProvider: UiLanguageProvider,
    val webParamsProvider: SlothWebParamsProvider,
    val authCookieProvider: SlothAuthCookieProvider,
    val connectionTypeProvider: SlothConnectionTypeProvider,
)
