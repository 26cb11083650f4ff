/*
 * Defines a module-internal default timeout of ten seconds.
 */
package com.yandex.passport.common.analytics

import com.yandex.passport.common.time.CommonTime

internal val defaultTimeout: CommonTime = CommonTime(seconds = 10)
