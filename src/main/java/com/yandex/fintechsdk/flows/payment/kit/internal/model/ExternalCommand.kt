/*
 * Sealed set of commands, with Dismiss as its sole stateless case.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.model

internal sealed class ExternalCommand {

    object Dismiss : ExternalCommand()

}
