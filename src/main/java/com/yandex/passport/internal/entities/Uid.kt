/*
 * Lets this package use the common Uid type under its short name.
 */
package com.yandex.passport.internal.entities

typealias Uid = com.yandex.passport.common.core.Uid
