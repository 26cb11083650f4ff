/*
 * Wraps a login string to be written by MachineReadableLoginHandler.
 */
package com.yandex.passport.internal.methods

internal class MachineReadableLoginArgument(machineReadableLogin: String) : HandlerArgument<String>(MachineReadableLoginHandler, machineReadableLogin)
