/*
 * Maps a bridge method sent from the web card page to the command performer that handles it,
 * serving as the SlothPerformBinder for this flow. All seven performers come in through the
 * constructor, so lookup only chooses among existing objects and creates nothing. Any method not
 * listed yields null, meaning this binder has no handler for it.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.internal.sloth.performers.GetCustomEulaStringsCommandPerformer
import com.yandex.passport.internal.sloth.performers.GetPhoneRegionCodeCommandPerformer
import com.yandex.passport.internal.sloth.performers.RequestLoginCredentialsCommandPerformer
import com.yandex.passport.internal.sloth.performers.RequestSavedExperimentsCommandPerformer
import com.yandex.passport.internal.sloth.performers.WebAuthNAvailabilityPerformer
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.dependencies.SlothPerformBinder

/**
 * Class which knows performers for different bridge methods
 */
internal class WebCardSlothPerformBinder(
    private val beginChangePasswordFlowPerformer: BeginChangePasswordFlowCommandPerformer,
    private val setPopupSizePerformer: SetPopupSizeCommandPerformer,
    private val getPhoneRegionCodePerformer: GetPhoneRegionCodeCommandPerformer,
    private val requestSavedExperimentsPerformer: RequestSavedExperimentsCommandPerformer,
    private val getCustomEulaStringsPerformer: GetCustomEulaStringsCommandPerformer,
    private val requestLoginCredentialsPerformer: RequestLoginCredentialsCommandPerformer,
    private val webAuthNAvailabilityPerformer: WebAuthNAvailabilityPerformer,
) : SlothPerformBinder {

    /**
     * Each call returns one of the constructor-held instances, so a given method always maps to
     * the same performer object.
     */
    override fun findPerformer(method: BridgeMethod): JsExternalCommandPerformer? {
        // For example, SetPopupSize yields setPopupSizePerformer, while any BridgeMethod missing
        // from these cases falls to else and gets null; handling a new method needs both a
        // constructor parameter and a case here.
        return when (method) {
            BridgeMethod.BeginChangePasswordFlow -> beginChangePasswordFlowPerformer
            BridgeMethod.SetPopupSize -> setPopupSizePerformer
            BridgeMethod.GetPhoneRegionCode -> getPhoneRegionCodePerformer
            BridgeMethod.RequestSavedExperiments -> requestSavedExperimentsPerformer
            BridgeMethod.GetCustomEulaStrings -> getCustomEulaStringsPerformer
            BridgeMethod.RequestLoginCredentials -> requestLoginCredentialsPerformer
            BridgeMethod.WebAuthNAvailability -> webAuthNAvailabilityPerformer
            else -> null
        }
    }
}
