/*
 * Lets code in this package use the common Environment type under this name.
 */
package com.yandex.passport.internal

typealias Environment = com.yandex.passport.common.core.Environment
