/*
 * Wraps a host string to be written by HostHandler.
 */
package com.yandex.passport.internal.methods

internal class HostArgument(host: String) : HandlerArgument<String>(HostHandler, host)
