package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root with no parent; Success, CoolDown and NeedUpdate are three separate children.
 */
@StabilityInferred(parameters = 1)
object UpdateMasterToken : Event(null, "update_master_token") {

    @StabilityInferred(parameters = 1)
    object Success : Event(UpdateMasterToken, "success")

    @StabilityInferred(parameters = 1)
    object CoolDown : Event(UpdateMasterToken, "cool_down")

    @StabilityInferred(parameters = 1)
    object NeedUpdate : Event(UpdateMasterToken, "need_update")
}
