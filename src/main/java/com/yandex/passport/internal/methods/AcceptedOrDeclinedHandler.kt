/*
 * Boolean bundle handler stored under the "accepted-or-declined" key.
 */
package com.yandex.passport.internal.methods

internal object AcceptedOrDeclinedHandler : BooleanHandler("accepted-or-declined")
