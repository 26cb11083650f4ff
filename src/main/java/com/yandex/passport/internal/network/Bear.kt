/*
 * Adds getDefaultUrl as shorthand for getBaseUrl with no location id.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.core.Environment

fun BaseUrlDispatcher.getDefaultUrl(environment: Environment): String = getBaseUrl(environment, null)
