/*
 * Builds the two shared scopes once per singleton instance, each with its own SupervisorJob, so a
 * failed child leaves its siblings and the scope running.
 */
package com.yandex.passport.common.coroutine

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Singleton
class CoroutineScopesImpl @Inject constructor(
    coroutineDispatchers: CoroutineDispatchers,
) : CoroutineScopes {
    override val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)

    override val activityScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.main)
}
