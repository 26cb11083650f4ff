/*
 * Lets an implementer supply the back button, content and bottom bar view ids.
 */
package com.yandex.fintechsdk.core.ui.impl.api.shimmers

interface ShimmersLayoutProvider {

    val identifiers: ShimmersLayoutIdentifiers
}
