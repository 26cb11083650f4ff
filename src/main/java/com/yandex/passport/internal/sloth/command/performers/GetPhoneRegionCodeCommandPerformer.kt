/*
 * Reports to JS the phone region code found by MccUtil and the device's mobile country code from
 * the current configuration, packed as two string entries in a map result.
 */
package com.yandex.passport.internal.sloth.command.performers

import android.content.Context
import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.createMapResult
import com.yandex.passport.internal.util.MccUtil
import org.json.JSONObject

/**
 * Returns phone region code by MCC. See [MccUtil] for details.
 */
class GetPhoneRegionCodeCommandPerformer(
    private val context: Context,
) : JsCommandPerformer<Unit> {
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        // A null region code is sent as an empty string, so phoneRegionCode always gets a string
        // value.
        val phoneRegionCode = MccUtil.getRegionCode(context) ?: ""
        val mcc = context.resources.configuration.mcc
        // mcc is converted with JSONObject.numberToString, so both values reach JS as strings; a
        // configuration mcc of 0 is sent as "0".
        return createMapResult(
            Pair("phoneRegionCode", phoneRegionCode),
            Pair("mcc", JSONObject.numberToString(mcc)),
        ).left()
    }
}
