/*
 * Each public method sends one typed request to the diehard backend through a shared
 * NetworkService and parses the JSON reply into its own response type, returning a promise. Every
 * call is wrapped in executeWithRetry with its own analytics tag. The NetworkService call itself
 * is given noRetry, so repeats come only from that polling wrapper and from whether an error
 * counts as retryable. The companion create method builds the stack in order: built-in header
 * interceptors, an optional authorization interceptor for tokenize calls, and the caller's
 * interceptors. It then adds a DiehardBackendErrorProcessor that turns non-success status bodies
 * into errors, and the NetworkService that ties them together.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkIntermediate
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.plus

/**
 * Holds no state beyond its two collaborators, so one instance can serve any number of calls. The
 * event reporter is handed to executeWithRetry on every call for retry and error analytics.
 */
class DiehardBackendApi(
    private val networkService: NetworkService,
    private val eventReporter: ExtendedEventReporter
) {
    /**
     * The tag string identifies this call in retry and error events. The lambda runs again for
     * each polling attempt, so each attempt sends a new network request built from the same
     * request object.
     */
    fun supplyNewCard(request: SupplyNewCardRequest): XPromise<SupplyPaymentResponse> {
        return executeWithRetry("supply_new_card", eventReporter) {
            networkService.sendRequest(request, ::parseSupplyNewCardResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    /**
     * Parsers are passed to sendRequest as function references. supplyNewCard,
     * supplyNewSbpPayment, supplySbpPayment, supplyStoredMethod and supplyGooglePay all parse into
     * SupplyPaymentResponse, differing only in request type and tag.
     */
    private fun parseSupplyNewCardResponse(item: JSONItem): Result<SupplyPaymentResponse> {
        return SupplyPaymentResponse.parse(item)
    }

    fun supplyNewSbpPayment(request: SupplyNewSbpPaymentRequest): XPromise<SupplyPaymentResponse> {
        return executeWithRetry("supply_new_sbp_pay", eventReporter) {
            networkService.sendRequest(request, ::parseSupplyNewSbpPaymentResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseSupplyNewSbpPaymentResponse(item: JSONItem): Result<SupplyPaymentResponse> {
        return SupplyPaymentResponse.parse(item)
    }

    fun supplySbpPayment(request: SupplySbpPaymentRequest): XPromise<SupplyPaymentResponse> {
        return executeWithRetry("supply_sbp_pay", eventReporter) {
            networkService.sendRequest(request, ::parseSupplySbpPaymentResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseSupplySbpPaymentResponse(item: JSONItem): Result<SupplyPaymentResponse> {
        return SupplyPaymentResponse.parse(item)
    }

    /**
     * If TokenizeRequest targets the tokenize path, DiehardNetworkInterceptor adds the OAuth
     * header to it, but only when create was given an authorization service.
     */
    fun tokenize(request: TokenizeRequest): XPromise<TokenizeResponse> {
        return executeWithRetry("tokenize", eventReporter) {
            networkService.sendRequest(request, ::parseTokenizeResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseTokenizeResponse(item: JSONItem): Result<TokenizeResponse> {
        return TokenizeResponse.parse(item)
    }

    fun newCardBinding(request: NewCardBindingRequest): XPromise<NewCardBindingResponse> {
        return executeWithRetry("new_card_binding", eventReporter) {
            networkService.sendRequest(request, ::parseNewCardBindingResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseNewCardBindingResponse(item: JSONItem): Result<NewCardBindingResponse> {
        return NewCardBindingResponse.parse(item)
    }

    fun supplyStoredMethod(request: SupplyStoredMethodRequest): XPromise<SupplyPaymentResponse> {
        return executeWithRetry("supply_stored_method", eventReporter) {
            networkService.sendRequest(request, ::parseSupplyStoredMethodResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseSupplyStoredMethodResponse(item: JSONItem): Result<SupplyPaymentResponse> {
        return SupplyPaymentResponse.parse(item)
    }

    fun checkPayment(request: CheckPaymentRequest): XPromise<CheckPaymentResponse> {
        return executeWithRetry("check_payment", eventReporter) {
            networkService.sendRequest(request, ::parseCheckPaymentResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseCheckPaymentResponse(item: JSONItem): Result<CheckPaymentResponse> {
        return CheckPaymentResponse.parse(item)
    }

    fun supplyGooglePay(request: SupplyGooglePayRequest): XPromise<SupplyPaymentResponse> {
        return executeWithRetry("supply_google_pay", eventReporter) {
            networkService.sendRequest(request, ::parseSupplyGooglePayResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseSupplyGooglePayResponse(item: JSONItem): Result<SupplyPaymentResponse> {
        return SupplyPaymentResponse.parse(item)
    }

    fun bindNewCard(request: BindNewCardRequest): XPromise<BindNewCardResponse> {
        return executeWithRetry("bind_new_card", eventReporter) {
            networkService.sendRequest(request, ::parseBindNewCardResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseBindNewCardResponse(item: JSONItem): Result<BindNewCardResponse> {
        return BindNewCardResponse.parse(item)
    }

    /**
     * Takes the same CheckPaymentRequest type as checkPayment, but parses the reply as
     * CheckBindingPaymentResponse and reports under its own tag.
     */
    fun checkBindingPayment(request: CheckPaymentRequest): XPromise<CheckBindingPaymentResponse> {
        return executeWithRetry("check_binding_payment", eventReporter) {
            networkService.sendRequest(request, ::parseCheckBindingPaymentResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseCheckBindingPaymentResponse(item: JSONItem): Result<CheckBindingPaymentResponse> {
        return CheckBindingPaymentResponse.parse(item)
    }

    fun unbindCard(request: UnbindCardRequest): XPromise<UnbindCardResponse> {
        return executeWithRetry("unbind_card", eventReporter) {
            networkService.sendRequest(request, ::parseUnbindCardResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseUnbindCardResponse(item: JSONItem): Result<UnbindCardResponse> {
        return UnbindCardResponse.parse(item)
    }

    fun bindGooglePayToken(request: BindGooglePayTokenRequest): XPromise<BindPayTokenResponse> {
        return executeWithRetry("bind_google_pay_token", eventReporter) {
            networkService.sendRequest(request, ::parseBindPayTokenResponse, NetworkServiceRetryingStrategy.noRetry)
        }
    }

    private fun parseBindPayTokenResponse(item: JSONItem): Result<BindPayTokenResponse> {
        return BindPayTokenResponse.parse(item)
    }

    companion object {
        /**
         * Serves as the authorization interceptor's provider, so the token is requested again for
         * each intercepted tokenize call rather than kept here.
         */
        private fun fetchAuthorization(service: BackendAuthorizationService): XPromise<MobileBackendAuthorization?> {
            return service.getAccessToken()
        }

        fun create(
            network: Network,
            serializer: JSONSerializer,
            payerProxyToken: String?,
            partition: String?,
            eventReporter: ExtendedEventReporter,
            userAgent: String,
            backendAuthorizationService: BackendAuthorizationService?,
            networkInterceptors: List<NetworkInterceptor>
        ): DiehardBackendApi {
            // Built-in interceptors always come first. payerProxyToken and partition are passed on
            // even when null, so the interceptors themselves handle the null case.
            val interceptors = mutableListOf<NetworkInterceptor>(
                PassportHeaderInterceptor(payerProxyToken),
                PartitionInterceptor(partition),
                UserAgentInterceptor(userAgent)
            )
            if (backendAuthorizationService != null) {
                // Attaches the OAuth token to tokenize requests
                val authorizationInterceptor = DiehardNetworkInterceptor({
                    fetchAuthorization(backendAuthorizationService)
                })
                interceptors.add(authorizationInterceptor)
            }
            // Caller-supplied interceptors are appended last, so the list given to
            // NetworkIntermediate is built-in, then optional authorization, then the caller's.
            val userAgentNetwork = NetworkIntermediate(network, interceptors + networkInterceptors)
            val errorProcessor = DiehardBackendErrorProcessor()
            // The error processor decides which 200 bodies count as errors, and it tells the
            // service never to retry on its own.
            val service = NetworkService(userAgentNetwork, serializer, errorProcessor)
            return DiehardBackendApi(service, eventReporter)
        }
    }
}
