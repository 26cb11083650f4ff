/*
 * Wraps the mobile payment backend's endpoints as promise-returning calls over one NetworkService.
 * Each public method sends its request with a chosen retrying strategy and a parse function from
 * the companion that turns the response JSON into a typed Result. Two supply-payment variants also
 * report success or failure to the event reporter, and checkMobilePayment runs its request through
 * pollWithRetry. The companion's create builds the whole stack: an ordered list of header
 * interceptors over the given Network, an error processor hooked to the authorization service for
 * expired tokens, and the NetworkService the instance uses.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkIntermediate
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.success

/**
 * Both dependencies are private but are also read by companion helpers through an api argument,
 * since companion functions have no instance of their own.
 */
public open class MobileBackendApi(
    private val networkService: NetworkService,
    private val eventReporter: ExtendedEventReporter
) {
    /**
     * Uses noRetry, as do fetchSupplyPaymentData and checkVerification; every other public method
     * here that calls sendRequest directly uses retryOnce.
     */
    public open fun checkVerificationV2(request: V2CheckVerificationRequest): XPromise<CheckMobilePaymentResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.noRetry,
            parse = { item -> parseV2CheckMobilePaymentResponse(item) }
        )
    }

    /**
     * The response is not parsed into a type: wrapResult passes the JSON through as a success, so
     * whatever shape the server returns reaches the caller.
     */
    public open fun getFeatureFlags(request: FeatureFlagsRequest): XPromise<JSONItem> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> wrapResult(item) }
        )
    }

    /**
     * initVerification and initPayment use parseResult on their response types, while the other
     * calls use parse.
     */
    public open fun initVerification(request: InitVerificationRequest): XPromise<InitVerificationResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseInitVerificationResponse(item) }
        )
    }

    public open fun initPayment(request: InitPaymentRequest): XPromise<InitPaymentResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseInitPaymentResponse(item) }
        )
    }

    public open fun getRawPaymentMethods(request: RawPaymentMethodsRequest): XPromise<RawPaymentMethodsResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseRawPaymentMethodsResponse(item) }
        )
    }

    /**
     * Single attempt with no analytics; the Reported and Completed variants below parse the same
     * MobileSupplyPaymentResponse but retry once and emit events.
     */
    public open fun fetchSupplyPaymentData(request: BaseMobileSupplyPaymentDataRequest): XPromise<MobileSupplyPaymentResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.noRetry,
            parse = { item -> parseSupplyPaymentResponse(item) }
        )
    }

    /**
     * api captures this for the companion reporters. On success the response is reported and
     * passed on unchanged; on failure the YSError is reported with its message and rejected again,
     * so callers still see the same error.
     */
    public open fun fetchSupplyPaymentDataReported(request: BaseMobileSupplyPaymentDataRequest): XPromise<MobileSupplyPaymentResponse> {
        val api = this
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseSupplyPaymentResponseRetried(item) }
        ).flatten { result -> reportSupplyPaymentSuccess(api, result); result }
            .andThen { result -> reportSupplyPaymentError(api, result) }
    }

    /**
     * Same shape as fetchSupplyPaymentDataReported, but emits the completion and completion-error
     * events instead of the success and error ones.
     */
    public open fun fetchSupplyPaymentDataCompleted(request: BaseMobileSupplyPaymentDataRequest): XPromise<MobileSupplyPaymentResponse> {
        val api = this
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseSupplyPaymentResponseCompleted(item) }
        ).flatten { result -> reportSupplyPaymentCompletion(api, result); result }
            .andThen { result -> reportSupplyPaymentCompletionError(api, result) }
    }

    public open fun unbindSbpToken(request: UnbindSbpTokenRequest): XPromise<BaseSbpResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseBaseSbpResponse(item) }
        )
    }

    public open fun verifyBinding(request: VerifyBindingRequest): XPromise<VerifyBindingResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseVerifyBindingResponse(item) }
        )
    }

    public open fun verifyV2Binding(request: V2VerifyBindingRequest): XPromise<V2VerifyBindingResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseV2VerifyBindingResponse(item) }
        )
    }

    public open fun verifySbpPayment(request: VerifySbpPaymentRequest): XPromise<VerifySbpPaymentResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseVerifySbpPaymentResponse(item) }
        )
    }

    public open fun bindSbpToken(request: BindSbpTokenRequest): XPromise<BindSbpTokenResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.retryOnce,
            parse = { item -> parseBindSbpTokenResponse(item) }
        )
    }

    /**
     * pollWithRetry gets a lambda rather than a promise, so it can start the request itself; each
     * invocation of the lambda sends a new request with noRetry. The label check_payment_v2 and
     * eventReporter are handed to pollWithRetry along with it.
     */
    public open fun checkMobilePayment(request: CheckMobilePaymentRequest): XPromise<CheckMobilePaymentResponse> {
        val api = this
        return pollWithRetry("check_payment_v2", eventReporter) { sendCheckMobilePayment(api, request) }
    }

    public open fun checkVerification(request: CheckVerificationRequest): XPromise<CheckVerificationResponse> {
        return networkService.sendRequest(
            request = request,
            retryingStrategy = NetworkServiceRetryingStrategy.noRetry,
            parse = { item -> parseCheckVerificationResponse(item) }
        )
    }

    public companion object {
        /**
         * The parse helpers below only delegate to each response type's parse or parseResult; any
         * validation lives in those types.
         */
        private fun parseCheckVerificationResponse(item: JSONItem): Result<CheckVerificationResponse> {
            return CheckVerificationResponse.parse(item)
        }

        private fun parseV2CheckMobilePaymentResponse(item: JSONItem): Result<CheckMobilePaymentResponse> {
            return CheckMobilePaymentResponse.parse(item)
        }

        /**
         * Always succeeds, so getFeatureFlags cannot fail at the parse step.
         */
        private fun wrapResult(item: JSONItem): Result<JSONItem> {
            return success(item)
        }

        private fun parseInitVerificationResponse(item: JSONItem): Result<InitVerificationResponse> {
            return InitVerificationResponse.parseResult(item)
        }

        private fun parseInitPaymentResponse(item: JSONItem): Result<InitPaymentResponse> {
            return InitPaymentResponse.parseResult(item)
        }

        private fun parseRawPaymentMethodsResponse(item: JSONItem): Result<RawPaymentMethodsResponse> {
            return RawPaymentMethodsResponse.parse(item)
        }

        private fun parseSupplyPaymentResponse(item: JSONItem): Result<MobileSupplyPaymentResponse> {
            return MobileSupplyPaymentResponse.parse(item)
        }

        /**
         * Identical to parseSupplyPaymentResponse and parseSupplyPaymentResponseCompleted; all
         * three call MobileSupplyPaymentResponse.parse.
         */
        private fun parseSupplyPaymentResponseRetried(item: JSONItem): Result<MobileSupplyPaymentResponse> {
            return MobileSupplyPaymentResponse.parse(item)
        }

        /**
         * The response is not inspected; only the fact of success is reported.
         */
        private fun reportSupplyPaymentSuccess(api: MobileBackendApi, result: MobileSupplyPaymentResponse) {
            api.eventReporter.reportEvent(event = PaymentAnalytics.events.supplyPaymentSuccess())
        }

        /**
         * Returns a rejected promise carrying the same error, so reporting never turns a failure
         * into a success.
         */
        private fun reportSupplyPaymentError(api: MobileBackendApi, error: YSError): XPromise<MobileSupplyPaymentResponse> {
            api.eventReporter.reportEvent(event = PaymentAnalytics.events.supplyPaymentError(error = error.message))
            return reject(error)
        }

        private fun parseSupplyPaymentResponseCompleted(item: JSONItem): Result<MobileSupplyPaymentResponse> {
            return MobileSupplyPaymentResponse.parse(item)
        }

        private fun reportSupplyPaymentCompletion(api: MobileBackendApi, result: MobileSupplyPaymentResponse) {
            api.eventReporter.reportEvent(event = PaymentAnalytics.events.supplyPaymentCompletion())
        }

        /**
         * Mirrors reportSupplyPaymentError with the completion-error event.
         */
        private fun reportSupplyPaymentCompletionError(api: MobileBackendApi, error: YSError): XPromise<MobileSupplyPaymentResponse> {
            api.eventReporter.reportEvent(event = PaymentAnalytics.events.supplyPaymentCompletionError(error = error.message))
            return reject(error)
        }

        private fun parseBaseSbpResponse(item: JSONItem): Result<BaseSbpResponse> {
            return BaseSbpResponse.parse(item)
        }

        private fun parseVerifyBindingResponse(item: JSONItem): Result<VerifyBindingResponse> {
            return VerifyBindingResponse.parse(item)
        }

        private fun parseV2VerifyBindingResponse(item: JSONItem): Result<V2VerifyBindingResponse> {
            return V2VerifyBindingResponse.parse(item)
        }

        private fun parseVerifySbpPaymentResponse(item: JSONItem): Result<VerifySbpPaymentResponse> {
            return VerifySbpPaymentResponse.parse(item)
        }

        private fun parseBindSbpTokenResponse(item: JSONItem): Result<BindSbpTokenResponse> {
            return BindSbpTokenResponse.parse(item)
        }

        /**
         * Used only by the polling lambda in checkMobilePayment.
         */
        private fun sendCheckMobilePayment(api: MobileBackendApi, request: CheckMobilePaymentRequest): XPromise<CheckMobilePaymentResponse> {
            return api.networkService.sendRequest(
                request = request,
                retryingStrategy = NetworkServiceRetryingStrategy.noRetry,
                parse = { item -> parseCheckMobilePaymentResponse(item) }
            )
        }

        private fun parseCheckMobilePaymentResponse(item: JSONItem): Result<CheckMobilePaymentResponse> {
            return CheckMobilePaymentResponse.parse(item)
        }

        /**
         * Passed as a lambda to the authorization interceptor, so the token is requested from the
         * service when the interceptor calls it rather than once during create; a null
         * authorization is allowed by the type.
         */
        private fun fetchAuthorizationToken(service: BackendAuthorizationService): XPromise<MobileBackendAuthorization?> {
            return service.getAccessToken()
        }

        /**
         * Wrapped in a lambda the same way for UserUuidInterceptor.
         */
        private fun fetchMetricUuid(service: MetricUuidProviderService): XPromise<String> {
            return service.fetchUuid()
        }

        private fun fetchAuthorizationUid(service: BackendAuthorizationService): XPromise<String> {
            return service.getAccessToken().then { it?.uid ?: "" }
        }

        /**
         * Wires the arguments into interceptors, the error processor and the NetworkService.
         * deviceInfo, hostAppInfo and metricUuidProvider add their interceptor only when present,
         * while passportToken, partition, clientCode, sdkName and the debranding values are passed
         * as nullable to interceptors that are always added.
         */
        public fun create(
            network: Network,
            serializer: JSONSerializer,
            serviceToken: String,
            authorizationService: BackendAuthorizationService,
            platform: ClientPlatform,
            version: String,
            isDebug: Boolean,
            passportToken: String?,
            partition: String?,
            metricUuidProvider: MetricUuidProviderService?,
            clientCode: String?,
            divKitVersion: String?,
            userAgent: String,
            themeProvider: XThemeProvider,
            eventReporter: ExtendedEventReporter,
            networkInterceptors: List<NetworkInterceptor>,
            sdkName: String?,
            deviceInfo: DeviceInfo?,
            hostAppInfo: HostAppInfo?,
            debrandingEnabled: Boolean?,
            debrandingProvider: EnableDebrandingProviderService?,
            locale: String
        ): MobileBackendApi {
            val authorizationInterceptor = MobileBackendNetworkInterceptor(
                getAuthorizationToken = { fetchAuthorizationToken(authorizationService) },
                serviceToken = serviceToken,
                clientCode = clientCode
            )
            val versionHeadersInterceptor = MobileBackendVersionHeadersInterceptor(
                platform = platform,
                version = version,
                divKitVersion = divKitVersion
            )
            val additionalHeadersInterceptor = MobileBackendAdditionalHeadersInterceptor(
                isDebug = isDebug,
                sdkName = sdkName,
                debrandingEnabled = debrandingEnabled,
                debrandingProvider = debrandingProvider,
                themeProvider = themeProvider,
                locale = locale
            )
            val passportInterceptor = PassportHeaderInterceptor(token = passportToken)
            val userAgentInterceptor = UserAgentInterceptor(userAgent = userAgent)
            // Interceptor order: authorization, version headers, additional headers, passport,
            // partition and user agent always come first, then device info, app info and user UUID
            // when given, then the caller's networkInterceptors last in their own order.
            // NetworkIntermediate receives the list in this order.
            var interceptors: MutableList<NetworkInterceptor> = mutableListOf(authorizationInterceptor, versionHeadersInterceptor, additionalHeadersInterceptor, passportInterceptor, PartitionInterceptor(passportPartition = partition), userAgentInterceptor)
            val device = deviceInfo
            if (device != null) {
                interceptors.add(element = DeviceInfoInterceptor(deviceInfo = device))
            }
            val appInfo = hostAppInfo
            if (appInfo != null) {
                interceptors.add(element = AppInfoInterceptor(appInfo = appInfo))
            }
            val uuidProvider = metricUuidProvider
            if (uuidProvider != null) {
                // The UUID comes through a lambda, so the interceptor asks the provider when it
                // needs the value.
                interceptors.add(element = UserUuidInterceptor(uuidProvider = { fetchMetricUuid(uuidProvider) }))
            }
            for (extraInterceptor in networkInterceptors) {
                interceptors.add(element = extraInterceptor)
            }
            val intermediate = NetworkIntermediate(delegate = network, interceptors = interceptors)
            // On an expired token the error processor calls
            // authorizationService.getAuthorizationHeader.
            val errorProcessor = MobileBackendErrorProcessor(onExpiredTokenAction = { authorizationService.getAuthorizationHeader() })
            // NetworkService sends through the intermediate, so each request made by this api
            // passes the interceptor list before reaching network.
            val service = NetworkService(network = intermediate, serializer = serializer, errorProcessor = errorProcessor)
            return MobileBackendApi(networkService = service, eventReporter = eventReporter)
        }
    }
}
