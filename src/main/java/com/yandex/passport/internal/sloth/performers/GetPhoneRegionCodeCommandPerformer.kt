/*
 * Answers the web page's phone region request by reading the device's region code and mobile
 * country code, then returning both as string fields in a successful result.
 */
package com.yandex.passport.internal.sloth.performers

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.util.MccUtil
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.mapResult
import com.yandex.passport.sloth.data.SlothParams
import org.json.JSONObject

@StabilityInferred(parameters = 0)
internal class GetPhoneRegionCodeCommandPerformer(private val context: Context): JsExternalCommandPerformer<Unit> {
    /**
     * The params and the Unit command data are ignored. The answer always goes on the Left side,
     * which holds results here, while Right holds JsCommandError.
     */
    override suspend fun perform(params: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        // A null region code is sent as an empty string rather than failing the command.
        val regionCode = MccUtil.getRegionCode(context)
        // Android reports mcc as 0 when it is undefined, so the page then gets "0". An mcc of 250
        // is sent as "250".
        return Either.Left(
            mapResult(
                "phoneRegionCode" to (regionCode ?: ""),
                "mcc" to JSONObject.numberToString(context.resources.configuration.mcc)
            )
        )
    }
}
