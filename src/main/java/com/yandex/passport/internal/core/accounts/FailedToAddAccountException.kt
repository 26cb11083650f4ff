/*
 * Exception type with no message or cause, for a failed attempt to add an account.
 */
package com.yandex.passport.internal.core.accounts

internal class FailedToAddAccountException : Exception()
