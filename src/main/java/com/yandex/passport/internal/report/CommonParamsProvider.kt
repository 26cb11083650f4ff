/*
 * Supplies the parameters shared across reports and backend requests. A pay session id and a
 * process UUID are held as mutable state: setters fill them and clearParams drops them. getParams
 * passes only those two to the backend. buildCommonParams adds the library version, the app
 * signature and extra entries from properties.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.data.network.core.CommonBackendParams
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.properties.Properties

@StabilityInferred(parameters = 0)
class CommonParamsProvider(
    private val contextUtils: ContextUtils,
    private val properties: Properties
) : CommonBackendParams {
    /**
     * The signature is looked up on the first buildCommonParams call and then reused for every
     * later call.
     */
    private val appSignatureLazy = lazy { contextUtils.getAppSignature() }

    private var paySessionParam: CommonParam? = null
    private var processUuidParam: CommonParam? = null

    /**
     * Builds a new list on each call; it is empty when neither value has been set.
     */
    override fun getParams(): List<Pair<String, String>> =
        mutableListOf<Pair<String, String>>().apply {
            paySessionParam?.let { add(Pair(it.name, it.value)) }
            processUuidParam?.let { add(Pair(it.name, it.value)) }
        }

    fun setPaySessionId(paySessionId: String) {
        paySessionParam = CommonParam("pay_session_id", paySessionId)
    }

    /**
     * The argument is stored under the "process_uuid" key, whatever its parameter name suggests.
     */
    fun setProcessUuid(qrWithourQrSessionId: String) {
        processUuidParam = CommonParam("process_uuid", qrWithourQrSessionId)
    }

    /**
     * The order is always version, signature, pay session, process UUID, then property extras. For
     * example, with both session values set and 15 extras, the list holds 2 + 2 + 10 = 14 params.
     */
    fun buildCommonParams(): List<Param> {
        val appSignature = AppSignatureVersionParam(appSignatureLazy.value)
        return mutableListOf<Param>(
            AmVersionParam,
            appSignature,
        ).apply {
            paySessionParam?.let { add(it) }
            processUuidParam?.let { add(it) }
            // at most 10 extra params from the properties are reported
            properties.additionalReportParams().entries
                .asSequence()
                .take(10)
                .map { CommonParam(it.key, it.value) }
                .let { addAll(it) }
        }
    }

    /**
     * After this call, getParams returns an empty list, and buildCommonParams returns only the
     * version, the signature and the property extras.
     */
    fun clearParams() {
        paySessionParam = null
        processUuidParam = null
    }
}
