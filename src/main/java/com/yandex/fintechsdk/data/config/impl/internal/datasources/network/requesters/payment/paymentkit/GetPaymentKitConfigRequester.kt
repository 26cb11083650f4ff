/*
 * Fetches the payment kit configuration through the frontback network API. It supplies the three
 * Requester steps: build a request from the params, execute it, and map the decoded DTO to a
 * PaymentKitConfig. The flags object is flattened into plain Kotlin values on the way.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.api.request.Requester
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.request.GetPaymentKitConfigRequest
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.request.GetPaymentKitConfigRequestDto
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.response.GetPaymentKitConfigResponseDto
import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlin.reflect.typeOf

internal class GetPaymentKitConfigRequester(
    private val api: FrontbackNetworkApi,
) : Requester<GetPaymentKitConfigRequestDto, GetPaymentKitConfigRequest, GetPaymentKitConfigResponseDto, PaymentKitConfig>() {

    /**
     * Only the anonymous flag is carried over. It decides both whether the request needs auth and
     * what its query says.
     */
    override fun createRequest(params: GetPaymentKitConfigRequestDto): GetPaymentKitConfigRequest =
        GetPaymentKitConfigRequest(params.isAnonymous)

    /**
     * The reified type tells execute which DTO to decode the body into. The Result comes back
     * unchanged.
     */
    override suspend fun executeRequest(
        request: GetPaymentKitConfigRequest,
    ): Result<GetPaymentKitConfigResponseDto> = api.execute(request, typeOf<GetPaymentKitConfigResponseDto>())

    /**
     * expBoxes and status pass through as they are. For flags {"a": true, "b": "x", "c": 3, "d":
     * [1]} the map becomes a=true, b="x", c="3", d="[1]".
     */
    override fun mapResponse(response: GetPaymentKitConfigResponseDto): PaymentKitConfig = PaymentKitConfig(
        expBoxes = response.expBoxes,
        // Boolean flags become Booleans; any other value keeps its JSON text.
        flags = response.flags.mapValues { (_, value) ->
            (value as? JsonPrimitive)?.let { it.booleanOrNull ?: it.content } ?: value.toString()
        },
        status = response.status,
    )
}
