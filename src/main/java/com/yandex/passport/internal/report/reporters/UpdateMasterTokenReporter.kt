package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.MinutesParam
import com.yandex.passport.internal.report.UidListParam
import com.yandex.passport.internal.report.UidParam

/**
 * Has no isEnabled override, so it keeps AbstractReporter's default.
 */
internal class UpdateMasterTokenReporter(
    eventReporter: EventReporter,
) : AbstractReporter(eventReporter) {

    /**
     * [uids] список пользователей для обновления
     */
    fun reportNeedUpdate(uids: List<Uid>) {
        // All uids go into a single event rather than one event per user.
        reportParams(Events.UpdateMasterToken.NeedUpdate, UidListParam(uids))
    }

    /**
     * [uid] пользователь, для которого был таймаут обновления
     * [minutes] сколько ещё ждать до следующего обновления
     */
    fun reportCoolDown(uid: Uid, minutes: Int) {
        // minutes is sent as given; no range check is done here.
        reportParams(Events.UpdateMasterToken.CoolDown, UidParam(uid), MinutesParam(minutes))
    }

    /**
     * [uid] пользователь, для которого обновление прошло успешно
     */
    fun reportSuccess(uid: Uid) {
        reportParams(Events.UpdateMasterToken.Success, UidParam(uid))
    }
}
