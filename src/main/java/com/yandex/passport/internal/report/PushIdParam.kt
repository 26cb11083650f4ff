/*
 * Reports the push id under "push_id"; a null id becomes an empty string.
 */
package com.yandex.passport.internal.report

class PushIdParam(pushId: String?) : Param {
    override val name: String = "push_id"
    override val value: String = pushId.orEmpty()
}
