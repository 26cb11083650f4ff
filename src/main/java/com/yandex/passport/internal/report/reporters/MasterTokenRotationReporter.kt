/*
 * Reports events around master token quarantine and rotation. Every token is passed only through
 * MaskMasterTokenParam, MaskNewMasterTokenParam or TokenUtil.maskToken. Quarantine list, add and
 * remove events describe stored QuarantineMasterToken entries, and rotation events describe one
 * uid's token before and after rotation. The enabled check comes from the ReportingFeature flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.MaskMasterTokenParam
import com.yandex.passport.internal.report.MaskNewMasterTokenParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.SuccessBooleanParam
import com.yandex.passport.internal.report.UidStringParam
import com.yandex.passport.internal.rotation.QuarantineMasterTokenStorage.QuarantineMasterToken
import com.yandex.passport.internal.util.TokenUtil

internal class MasterTokenRotationReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {
    companion object

    override fun isEnabled() = feature.isMasterTokenRotationReportingEnabled

    fun reportQuarantineList(list: List<QuarantineMasterToken>) {
        // Sends the whole list as one map event, keyed by masked token, with the uid as the value.
        reportMap(Events.MasterToken.Quarantine.GetList, list.asMapOfMaskedTokens())
    }

    fun reportQuarantineAdd(quarantineMasterToken: QuarantineMasterToken) {
        reportParams(
            Events.MasterToken.Quarantine.Add,
            UidStringParam(quarantineMasterToken.uid.value),
            MaskMasterTokenParam(quarantineMasterToken.masterToken)
        )
    }

    fun reportQuarantineRemove(quarantineMasterToken: QuarantineMasterToken) {
        reportParams(
            Events.MasterToken.Quarantine.Remove,
            UidStringParam(quarantineMasterToken.uid.value),
            MaskMasterTokenParam(quarantineMasterToken.masterToken)
        )
    }

    fun reportSharedPrefIsNull() {
        reportEmpty(Events.MasterToken.Quarantine.SharedPrefIsNull)
    }

    /**
     * associateBy keeps the last entry for a repeated key. If two quarantined tokens mask to the
     * same string, only the later one's uid is reported, so the map can have fewer entries than
     * the list; for example, three tokens with two matching masks give two entries.
     */
    private fun List<QuarantineMasterToken>.asMapOfMaskedTokens(): Map<String, Long> {
        return associateBy(
            keySelector = { TokenUtil.maskToken(it.masterToken).toString() },
            valueTransform = { it.uid.value }
        )
    }

    fun reportRotationStarted(uid: Long, masterToken: String) {
        reportParams(
            Events.MasterToken.Rotation.Started,
            UidStringParam(uid),
            MaskMasterTokenParam(masterToken)
        )
    }

    fun reportRotationNewToken(
        uid: Long,
        masterToken: String,
        newMasterToken: String?,
        isSuccess: Boolean,
        error: String? = null,
    ) {
        // newMasterToken may be null and is passed as is. ErrorParam is appended only for a
        // non-null error, giving four or five params.
        val params = mutableListOf<Param>(
            UidStringParam(uid),
            MaskMasterTokenParam(masterToken),
            MaskNewMasterTokenParam(newMasterToken),
            SuccessBooleanParam(isSuccess)
        ).apply {
            if (error != null) {
                add(ErrorParam(error))
            }
        }
        reportList(Events.MasterToken.Rotation.GetNewToken, params)
    }
}
