/*
 * Builds the SDK's analytics events. Every factory ends in the private event helper, which passes
 * a name and a parameter map to PaymentAnalytics.createEvent. Each method fixes a snake_case event
 * name, often different from its own name, and fills parameters under keys from the private
 * ParamKeys object. All methods are open, so a subclass can replace any single event.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.eventus.common.EventusEvent

/**
 * The SDK's analytics events; each takes its values as event parameters.
 */
open class PaymentAnalyticsEvents {

    /**
     * Events built without arguments carry an empty parameter map from the helper's default, e.g.
     * new_card_binding_started.
     */
    open fun newCardBindingStarted(): EventusEvent = event("new_card_binding_started")

    open fun bindCardStarted(): EventusEvent = event("bind_card_started")

    open fun currencyNotFound(): EventusEvent = event("currency_not_found")

    /**
     * apiVersion is logged via toString(), and cvn_empty appears only when cvnEmpty is non-null:
     * passing false logs cvn_empty false, while the default leaves the key out.
     */
    open fun bindNewCard(
        maskedCardNumber: String,
        apiVersion: BindCardApiVersionForAnalytics,
        cardType: String? = null,
        cvnEmpty: Boolean? = null
    ): EventusEvent {
        val params = MapJSONItem()
            .putString(ParamKeys.maskedCardNumber, maskedCardNumber)
            .putString(ParamKeys.apiVersion, apiVersion.toString())
            .putOptionalString(ParamKeys.cardType, cardType)
        if (cvnEmpty != null) {
            params.putBoolean(ParamKeys.cvnEmpty, cvnEmpty)
        }
        return event("bind_new_card", params)
    }

    /**
     * The card id goes under card_id, the same key savedCardPayment and verifyBinding use.
     */
    open fun unbindCard(cardId: String): EventusEvent =
        event("unbind_card", MapJSONItem().putString(ParamKeys.cardId, cardId))

    /**
     * card_id is always present, and use_card_verification_status_polling only when a value is
     * passed, so true, false and not-given stay distinct in the logs.
     */
    open fun verifyBinding(cardId: String, useCardVerificationStatusPolling: Boolean? = null): EventusEvent {
        val params = MapJSONItem().putString(ParamKeys.cardId, cardId)
        if (useCardVerificationStatusPolling != null) {
            params.putBoolean(ParamKeys.useCardVerificationStatusPolling, useCardVerificationStatusPolling)
        }
        return event("verify_binding", params)
    }

    open fun verifyV2Binding(): EventusEvent = event("verify_v2_binding")

    /**
     * All four strings are required and logged as given, keyed binding_id, verification_id,
     * message_code and status.
     */
    open fun v2BindingVerified(bindingId: String, verificationId: String, messageCode: String, status: String): EventusEvent =
        event(
            "v2_binding_verified",
            MapJSONItem()
                .putString(ParamKeys.bindingId, bindingId)
                .putString(ParamKeys.verificationId, verificationId)
                .putString(ParamKeys.messageCode, messageCode)
                .putString(ParamKeys.status, status)
        )

    /**
     * Carries only the message code; paymentFailed logs the same key under a different event name.
     */
    open fun bindingWarning(messageCode: String): EventusEvent =
        event("binding_warning", MapJSONItem().putString(ParamKeys.messageCode, messageCode))

    /**
     * Logs the token and verification pair that resendSbpSmsCode also carries, so a resend can be
     * matched to its verification.
     */
    open fun verifySbpToken(tokenId: String, verificationId: String): EventusEvent =
        event(
            "verify_sbp_token",
            MapJSONItem().putString(ParamKeys.tokenId, tokenId).putString(ParamKeys.verificationId, verificationId)
        )

    open fun bindSbpToken(): EventusEvent = event("bind_sbp_token")

    open fun unbindSbpToken(tokenId: String): EventusEvent =
        event("unbind_sbp_token", MapJSONItem().putString(ParamKeys.tokenId, tokenId))

    open fun resendSbpSmsCode(tokenId: String, verificationId: String): EventusEvent =
        event(
            "resend_sbp_sms_code",
            MapJSONItem().putString(ParamKeys.tokenId, tokenId).putString(ParamKeys.verificationId, verificationId)
        )

    /**
     * The purchase token is logged as passed, under purchase_token.
     */
    open fun sbpBindingStarted(purchaseToken: String): EventusEvent =
        event("sbp_binding_started", MapJSONItem().putString(ParamKeys.purchaseToken, purchaseToken))

    open fun newCardBindingRequest(): EventusEvent = event("new_card_binding_request")

    open fun newCardBindingResponse(bindingId: String): EventusEvent =
        event("new_card_binding_response", MapJSONItem().putString(ParamKeys.bindingId, bindingId))

    open fun newCardBindingReceived(bindingId: String): EventusEvent =
        event("new_card_binding_received", MapJSONItem().putString(ParamKeys.bindingId, bindingId))

    open fun verifyBindingRequest(): EventusEvent = event("verify_binding_request")

    open fun verifyBindingResponse(purchaseToken: String): EventusEvent =
        event("verify_binding_response", MapJSONItem().putString(ParamKeys.purchaseToken, purchaseToken))

    open fun bindingPurchaseTokenReceived(purchaseToken: String): EventusEvent =
        event("binding_purchase_token_received", MapJSONItem().putString(ParamKeys.purchaseToken, purchaseToken))

    /**
     * Unlike verifyBinding, this event can carry no parameters at all: a null argument leaves the
     * map empty.
     */
    open fun bindingStatusPolling(useCardVerificationStatusPolling: Boolean? = null): EventusEvent {
        val params = MapJSONItem()
        if (useCardVerificationStatusPolling != null) {
            params.putBoolean(ParamKeys.useCardVerificationStatusPolling, useCardVerificationStatusPolling)
        }
        return event("binding_status_polling", params)
    }

    /**
     * Both values are required here, unlike bindNewCard, where card type and the cvn flag are
     * optional.
     */
    open fun initCardVerification(cardType: String, cvnEmpty: Boolean): EventusEvent =
        event(
            "init_card_verification",
            MapJSONItem().putString(ParamKeys.cardType, cardType).putBoolean(ParamKeys.cvnEmpty, cvnEmpty)
        )

    /**
     * The diehard instance id may be null and goes through putOptionalString.
     */
    open fun integrationProfileReceived(diehardInstanceId: String?): EventusEvent =
        event("integration_profile_received", MapJSONItem().putOptionalString(ParamKeys.diehardInstanceId, diehardInstanceId))

    open fun redirect3dsOpened(): EventusEvent = event("redirect_3ds_opened")

    open fun challengeUndefined(method: String): EventusEvent =
        event("challenge_undefined", MapJSONItem().putString(ParamKeys.method, method))

    open fun challenge3ds(): EventusEvent = event("challenge_3ds")

    /**
     * verificationId and currency are required; amountFormat may be null and goes through
     * putOptionalString.
     */
    open fun challengeRandomAmount(verificationId: String, currency: String, amountFormat: String?): EventusEvent =
        event(
            "challenge_random_amount",
            MapJSONItem()
                .putString(ParamKeys.verificationId, verificationId)
                .putString(ParamKeys.currency, currency)
                .putOptionalString(ParamKeys.amountFormat, amountFormat)
        )

    open fun challengeSms(verificationId: String): EventusEvent =
        event("challenge_sms", MapJSONItem().putString(ParamKeys.verificationId, verificationId))

    open fun challengeSbp(qrcId: String): EventusEvent =
        event("challenge_sbp", MapJSONItem().putString(ParamKeys.qrcId, qrcId))

    open fun challengeCvv(): EventusEvent = event("challenge_cvv")

    open fun challengeWeb(url: String): EventusEvent =
        event("challenge_web", MapJSONItem().putString(ParamKeys.url, url))

    open fun challengeRedirect(url: String): EventusEvent =
        event("challenge_redirect", MapJSONItem().putString(ParamKeys.url, url))

    /**
     * The method id is keyed payment_method_id, the key the default payment method events also
     * use.
     */
    open fun challengeDevice(paymentMethodId: String): EventusEvent =
        event("challenge_device", MapJSONItem().putString(ParamKeys.paymentMethodId, paymentMethodId))

    open fun challengeUrlOpened(): EventusEvent = event("challenge_url_opened")

    /**
     * The 3ds status goes under the general status key, the same key v2BindingVerified and
     * retryAttempts fill.
     */
    open fun status3dsReceived(status3ds: String?): EventusEvent =
        event("status_3ds_received", MapJSONItem().putOptionalString(ParamKeys.status, status3ds))

    /**
     * Records how many attempts a Diehard request took and how it ended; the attempt count is a
     * 32-bit int.
     */
    open fun diehardRequestRetries(requestTag: String, attemptCount: Int, outcome: String): EventusEvent =
        event(
            "diehard_request_retries",
            MapJSONItem()
                .putString(ParamKeys.requestTag, requestTag)
                .putInt32(ParamKeys.attemptCount, attemptCount)
                .putString(ParamKeys.outcome, outcome)
        )

    /**
     * Despite the generic method name, the event is mobile_backend_request_retries, and its third
     * value is keyed status where the Diehard variant uses outcome.
     */
    open fun retryAttempts(requestTag: String, attemptCount: Int, status: String): EventusEvent =
        event(
            "mobile_backend_request_retries",
            MapJSONItem()
                .putString(ParamKeys.requestTag, requestTag)
                .putInt32(ParamKeys.attemptCount, attemptCount)
                .putString(ParamKeys.status, status)
        )

    open fun diehardRequestError(error: String): EventusEvent =
        event("diehard_request_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun getPaymentMethods(): EventusEvent = event("get_payment_methods")

    open fun bindGooglePayToken(): EventusEvent = event("bind_google_pay_token")

    open fun supplyPaymentSuccess(): EventusEvent = event("supply_payment_success")

    open fun supplyPaymentError(error: String): EventusEvent =
        event("supply_payment_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun supplyPaymentCompletion(): EventusEvent = event("supply_payment_completion")

    open fun supplyPaymentCompletionError(error: String): EventusEvent =
        event("supply_payment_completion_error", MapJSONItem().putString(ParamKeys.error, error))

    /**
     * The source enum is logged via toString(), which for NspkMembersSource gives the constant
     * name, qr or sub.
     */
    open fun nspkMembersFetch(source: NspkMembersSource): EventusEvent =
        event("nspk_members_fetch", MapJSONItem().putString(ParamKeys.source, source.toString()))

    open fun initializationStarted(): EventusEvent = event("initialization_started")

    /**
     * All four values are required; e.g. a saved Visa payment through a PSP with no cardholder
     * logs save_card true, psp true, payment_system and cardholder_empty true.
     */
    open fun newCardPayment(saveCard: Boolean, psp: Boolean, paymentSystem: String, cardholderEmpty: Boolean): EventusEvent =
        event(
            "new_card_payment",
            MapJSONItem()
                .putBoolean(ParamKeys.saveCard, saveCard)
                .putBoolean(ParamKeys.psp, psp)
                .putString(ParamKeys.paymentSystem, paymentSystem)
                .putBoolean(ParamKeys.cardholderEmpty, cardholderEmpty)
        )

    open fun savedCardPayment(cardId: String, psp: Boolean): EventusEvent =
        event("saved_card_payment", MapJSONItem().putString(ParamKeys.cardId, cardId).putBoolean(ParamKeys.psp, psp))

    /**
     * Logs the binding token itself, not a card id, next to the psp flag.
     */
    open fun bindingPayment(bindingToken: String, psp: Boolean): EventusEvent =
        event("binding_payment", MapJSONItem().putString(ParamKeys.bindingToken, bindingToken).putBoolean(ParamKeys.psp, psp))

    open fun sbpPayment(psp: Boolean): EventusEvent = event("sbp_payment", MapJSONItem().putBoolean(ParamKeys.psp, psp))

    open fun sbpTokenPayment(psp: Boolean): EventusEvent = event("sbp_token_payment", MapJSONItem().putBoolean(ParamKeys.psp, psp))

    open fun googlePayPayment(psp: Boolean): EventusEvent = event("google_pay_payment", MapJSONItem().putBoolean(ParamKeys.psp, psp))

    /**
     * The methods the payment screen offers: the stored ones by count, the others by flag.
     */
    open fun availableMethods(methods: AvailableMethods): EventusEvent =
        event(
            "available_methods",
            MapJSONItem()
                .putInt(ParamKeys.storedMethodsCount, methods.paymentMethods.size)
                .putBoolean(ParamKeys.googlePayAvailable, methods.isGooglePayAvailable)
                .putBoolean(ParamKeys.sbpQrAvailable, methods.isSpbQrAvailable)
                .putBoolean(ParamKeys.newSbpTokenAvailable, methods.isNewSbpTokenAvailable)
                .putBoolean(ParamKeys.cashAvailable, methods.isCashAvailable)
        )

    /**
     * Logs only the message code under message_code.
     */
    open fun paymentFailed(messageCode: String): EventusEvent =
        event("payment_failed", MapJSONItem().putString(ParamKeys.messageCode, messageCode))

    open fun sbpUrlSent(): EventusEvent = event("sbp_url_sent")

    open fun pollingFinished(): EventusEvent = event("polling_finished")

    open fun pollingFailed(error: String): EventusEvent =
        event("polling_failed", MapJSONItem().putString(ParamKeys.error, error))

    open fun cancelled(): EventusEvent = event("cancelled")

    /**
     * The session id may be null and goes through putOptionalString.
     */
    open fun mobileBackendApiCreated(sessionId: String?): EventusEvent =
        event("mobile_backend_api_created", MapJSONItem().putOptionalString(ParamKeys.sessionId, sessionId))

    /**
     * Shares path, traceparent, request_id and host with networkRequestFinished, so a start and
     * its finish can be matched on request_id and traceparent.
     */
    open fun networkRequestStarted(path: String, traceparent: String, requestId: String, host: String): EventusEvent =
        event(
            "network_request_started",
            MapJSONItem()
                .putString(ParamKeys.path, path)
                .putString(ParamKeys.traceparent, traceparent)
                .putString(ParamKeys.requestId, requestId)
                .putString(ParamKeys.host, host)
        )

    /**
     * durationMs goes as a 64-bit int and statusCode as a 32-bit int; e.g. 350 ms with HTTP 200
     * gives duration_ms 350 and status_code 200.
     */
    open fun networkRequestFinished(path: String, traceparent: String, requestId: String, host: String, durationMs: Long, statusCode: Int): EventusEvent =
        event(
            "network_request_finished",
            MapJSONItem()
                .putString(ParamKeys.path, path)
                .putString(ParamKeys.traceparent, traceparent)
                .putString(ParamKeys.requestId, requestId)
                .putString(ParamKeys.host, host)
                .putInt64(ParamKeys.durationMs, durationMs)
                .putInt32(ParamKeys.statusCode, statusCode)
        )

    open fun jsonSerializationFailed(error: String): EventusEvent =
        event("json_serialization_failed", MapJSONItem().putString(ParamKeys.error, error))

    open fun jsonParsingFailed(error: String): EventusEvent =
        event("json_parsing_failed", MapJSONItem().putString(ParamKeys.error, error))

    open fun oauthTokenExchange(): EventusEvent = event("oauth_token_exchange")

    open fun oauthTokenNotChanged(): EventusEvent = event("oauth_token_not_changed")

    open fun oauthTokenDrop(): EventusEvent = event("oauth_token_drop")

    /**
     * The event name drops the Event suffix: it is logged as tokenize.
     */
    open fun tokenizeEvent(): EventusEvent = event("tokenize")

    open fun tokenizeNewCardEvent(maskedCardNumber: String): EventusEvent =
        event("tokenize_new_card", MapJSONItem().putString(ParamKeys.maskedCardNumber, maskedCardNumber))

    /**
     * The payment option enum is logged through its toString(), under payment_option.
     */
    open fun paymentEvent(challengeText: String, paymentOption: PaymentOptionNameForAnalytics): EventusEvent =
        event(
            "payment_event",
            MapJSONItem()
                .putString(ParamKeys.challengeText, challengeText)
                .putString(ParamKeys.paymentOption, paymentOption.toString())
        )

    open fun paymentOptionSelected(paymentOption: PaymentOptionNameForAnalytics, isSaved: Boolean): EventusEvent =
        event(
            "payment_option_selected",
            MapJSONItem()
                .putString(ParamKeys.paymentOption, paymentOption.toString())
                .putBoolean(ParamKeys.isSaved, isSaved)
        )

    open fun noBankAccount(): EventusEvent = event("no_bank_account")

    open fun bankUnavailable(reason: String): EventusEvent =
        event("bank_unavailable", MapJSONItem().putString(ParamKeys.reason, reason))

    open fun bankMethodUnavailable(reason: String): EventusEvent =
        event("bank_method_unavailable", MapJSONItem().putString(ParamKeys.reason, reason))

    /**
     * The method name's casing differs from the event name, bank_check_payment.
     */
    open fun bankCheckpaymentEvent(): EventusEvent = event("bank_check_payment")

    /**
     * The flag is keyed check_payment_enabled, not with the parameter's is prefix.
     */
    open fun bankTopUpBnplUnlockEvent(isCheckPaymentEnabled: Boolean): EventusEvent =
        event("bank_top_up_bnpl_unlock", MapJSONItem().putBoolean(ParamKeys.checkPaymentEnabled, isCheckPaymentEnabled))

    /**
     * Only whether a sum exists is logged, as has_sum, never the amount; the event name is
     * sum_to_top_up.
     */
    open fun sendSumToToppedUpEvent(hasSum: Boolean): EventusEvent =
        event("sum_to_top_up", MapJSONItem().putBoolean(ParamKeys.hasSum, hasSum))

    /**
     * Event names drop the try prefix and the TapEvent or Event suffix, e.g.
     * sbp_replenishment_error.
     */
    open fun trySbpReplenishmentErrorTapEvent(): EventusEvent = event("sbp_replenishment_error")

    open fun trySbpReplenishmentInProcessEvent(): EventusEvent = event("sbp_replenishment_in_process")

    open fun sbpNeedBankChooseSheetShow(): EventusEvent = event("sbp_need_bank_choose_sheet_show")

    open fun sbpNeedBankChooseSheetCrossTap(): EventusEvent = event("sbp_need_bank_choose_sheet_cross_tap")

    open fun sbpNeedTopUpShow(): EventusEvent = event("sbp_need_top_up_show")

    open fun sbpNeedTopUpCrossTap(): EventusEvent = event("sbp_need_top_up_cross_tap")

    /**
     * Logs the attempt on which the card sync was found, as a 32-bit int.
     */
    open fun plusCardSyncFound(attemptCount: Int): EventusEvent =
        event("plus_card_sync_found", MapJSONItem().putInt32(ParamKeys.attemptCount, attemptCount))

    open fun plusCardSyncNotFound(): EventusEvent = event("plus_card_sync_not_found")

    open fun bioChallengeBiometryAvailability(available: Boolean): EventusEvent =
        event("bio_challenge_biometry_availability", MapJSONItem().putBoolean(ParamKeys.available, available))

    open fun bioChallengeKeyFound(): EventusEvent = event("bio_challenge_key_found")

    open fun bioChallengeKeyGenerationStarted(): EventusEvent = event("bio_challenge_key_generation_started")

    open fun bioChallengeKeyGenerated(): EventusEvent = event("bio_challenge_key_generated")

    open fun bioChallengeKeyGenerationFailed(error: String): EventusEvent =
        event("bio_challenge_key_generation_failed", MapJSONItem().putString(ParamKeys.error, error))

    open fun bioChallengeAuthenticationStarted(): EventusEvent = event("bio_challenge_authentication_started")

    /**
     * Carries both the error text and its numeric code, keyed error and error_code.
     */
    open fun bioChallengeAuthenticationError(error: String, errorCode: Int): EventusEvent =
        event(
            "bio_challenge_authentication_error",
            MapJSONItem().putString(ParamKeys.error, error).putInt32(ParamKeys.errorCode, errorCode)
        )

    open fun bioChallengeAuthenticationFailed(error: String): EventusEvent =
        event("bio_challenge_authentication_failed", MapJSONItem().putString(ParamKeys.error, error))

    /**
     * The signature string is logged exactly as passed.
     */
    open fun bioChallengeSignatureCreated(signature: String): EventusEvent =
        event("bio_challenge_signature_created", MapJSONItem().putString(ParamKeys.signature, signature))

    open fun openTelemetryInitFailed(error: String): EventusEvent =
        event("open_telemetry_init_failed", MapJSONItem().putString(ParamKeys.error, error))

    /**
     * Scenario-tagged events log the Scenario enum via toString() under scenario.
     */
    open fun nextButtonClicked(scenario: Scenario): EventusEvent =
        event("next_button_clicked", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    open fun processButtonClicked(scenario: Scenario): EventusEvent =
        event("process_button_clicked", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    open fun nfcEnabled(): EventusEvent = event("nfc_enabled")

    open fun nfcDisabled(): EventusEvent = event("nfc_disabled")

    open fun nfcAvailable(available: Boolean): EventusEvent =
        event("nfc_available", MapJSONItem().putBoolean(ParamKeys.available, available))

    open fun nfcError(error: String): EventusEvent =
        event("nfc_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun cardDetailsOpened(scenario: Scenario): EventusEvent =
        event("card_details_opened", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    /**
     * Logs which field changed focus, the new focus state and the scenario; the field enum goes
     * through toString().
     */
    open fun textFieldFocusChanged(textField: TextFieldNameForAnalytics, focused: Boolean, scenario: Scenario): EventusEvent =
        event(
            "text_field_focus_changed",
            MapJSONItem()
                .putString(ParamKeys.textField, textField.toString())
                .putBoolean(ParamKeys.focused, focused)
                .putString(ParamKeys.scenario, scenario.toString())
        )

    open fun textFieldTextChanged(textField: TextFieldNameForAnalytics, scenario: Scenario): EventusEvent =
        event(
            "text_field_text_changed",
            MapJSONItem().putString(ParamKeys.textField, textField.toString()).putString(ParamKeys.scenario, scenario.toString())
        )

    open fun cardNumberCompleted(scenario: Scenario): EventusEvent =
        event("card_number_completed", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    open fun expirationDateCompleted(scenario: Scenario): EventusEvent =
        event("expiration_date_completed", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    open fun cvnCompleted(scenario: Scenario): EventusEvent =
        event("cvn_completed", MapJSONItem().putString(ParamKeys.scenario, scenario.toString()))

    open fun inputError(error: String): EventusEvent =
        event("input_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun featureFlagsRequested(): EventusEvent = event("feature_flags_requested")

    /**
     * Both values arrive as ready strings and are logged unchanged, keyed exp_boxes and flags.
     */
    open fun featureFlagsLoaded(expBoxes: String, flags: String): EventusEvent =
        event("feature_flags_loaded", MapJSONItem().putString(ParamKeys.expBoxes, expBoxes).putString(ParamKeys.flags, flags))

    /**
     * null is logged as false, since enabled == true is false for both null and false; only true
     * logs enabled true.
     */
    open fun testFlagState(enabled: Boolean?): EventusEvent =
        event("test_flag_state", MapJSONItem().putBoolean(ParamKeys.enabled, enabled == true))

    /**
     * Div card names are the lowercased enum names: BANK_SELECT becomes bank_select, SBP_LICENSE
     * becomes sbp_license.
     */
    open fun loadDivCard(card: DivCardForAnalytics): EventusEvent =
        event("load_div_card", MapJSONItem().putString(ParamKeys.divCard, card.name.lowercase()))

    /**
     * Both enums are lowercased, e.g. CVV with PREDEFINED logs div_card cvv and div_card_json
     * predefined, next to the error text.
     */
    open fun parseDivCard(card: DivCardForAnalytics, json: DivCardJson, error: String): EventusEvent =
        event(
            "parse_div_card",
            MapJSONItem()
                .putString(ParamKeys.divCard, card.name.lowercase())
                .putString(ParamKeys.divCardJson, json.name.lowercase())
                .putString(ParamKeys.error, error)
        )

    open fun cvvInputValid(): EventusEvent = event("cvv_input_valid")

    open fun cvvInputInvalid(): EventusEvent = event("cvv_input_invalid")

    open fun clickBack(): EventusEvent = event("click_back")

    /**
     * Logs the method id under payment_method_id, the same key as defaultPaymentMethodNotFound.
     */
    open fun defaultPaymentMethodSelected(methodId: String): EventusEvent =
        event("default_payment_method_selected", MapJSONItem().putString(ParamKeys.paymentMethodId, methodId))

    open fun defaultPaymentMethodNotFound(methodId: String): EventusEvent =
        event("default_payment_method_not_found", MapJSONItem().putString(ParamKeys.paymentMethodId, methodId))

    /**
     * The event is named view_div_card, with the card lowercased as in loadDivCard.
     */
    open fun viewEvent(card: DivCardForAnalytics): EventusEvent =
        event("view_div_card", MapJSONItem().putString(ParamKeys.divCard, card.name.lowercase()))

    open fun divParsingError(error: String): EventusEvent =
        event("div_parsing_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun divParsingEnvironmentError(error: String): EventusEvent =
        event("div_parsing_environment_error", MapJSONItem().putString(ParamKeys.error, error))

    open fun exitScreenErrorEvent(error: String): EventusEvent =
        event("exit_screen_error", MapJSONItem().putString(ParamKeys.error, error))

    /**
     * The screen enum is logged via toString() under screen.
     */
    open fun screenShown(screen: PsdkScreen): EventusEvent =
        event("screen_shown", MapJSONItem().putString(ParamKeys.screen, screen.toString()))

    /**
     * Logs the link scheme and whether opening it worked.
     */
    open fun bankLinkOpened(scheme: String, success: Boolean): EventusEvent =
        event("bank_link_opened", MapJSONItem().putString(ParamKeys.scheme, scheme).putBoolean(ParamKeys.success, success))

    /**
     * challenge_id ties together every SBP challenge event, from start through code submission,
     * result, SMS request and close.
     */
    open fun sbpChallengeStarted(tokenId: String, challengeId: String): EventusEvent =
        event(
            "sbp_challenge_started",
            MapJSONItem().putString(ParamKeys.tokenId, tokenId).putString(ParamKeys.challengeId, challengeId)
        )

    open fun sbpChallengeCodeSubmitted(challengeId: String): EventusEvent =
        event("sbp_challenge_code_submitted", MapJSONItem().putString(ParamKeys.challengeId, challengeId))

    /**
     * Records whether the entered code was correct for the given challenge.
     */
    open fun sbpChallengeVerificationResult(correct: Boolean, challengeId: String): EventusEvent =
        event(
            "sbp_challenge_verification_result",
            MapJSONItem().putBoolean(ParamKeys.correct, correct).putString(ParamKeys.challengeId, challengeId)
        )

    open fun sbpChallengeNoAttemptsLeft(challengeId: String): EventusEvent =
        event("sbp_challenge_no_attempts_left", MapJSONItem().putString(ParamKeys.challengeId, challengeId))

    open fun sbpChallengeSmsRequested(challengeId: String): EventusEvent =
        event("sbp_challenge_sms_requested", MapJSONItem().putString(ParamKeys.challengeId, challengeId))

    open fun sbpChallengeClosed(challengeId: String): EventusEvent =
        event("sbp_challenge_closed", MapJSONItem().putString(ParamKeys.challengeId, challengeId))

    /**
     * Every factory goes through here; the default argument builds a fresh empty map on each call,
     * so no two events share a parameter map.
     */
    private fun event(name: String, params: MapJSONItem = MapJSONItem()): EventusEvent =
        PaymentAnalytics.createEvent(name, params)

    /**
     * Private to this class and separate from EventParams, though several values match it, such as
     * currency, purchase_token, payment_option, session_id, screen and error; changing a value
     * here changes only these events' keys.
     */
    private object ParamKeys {
        const val expBoxes = "exp_boxes"
        const val divCard = "div_card"
        const val divCardJson = "div_card_json"
        const val flags = "flags"
        const val enabled = "enabled"
        const val challengeText = "challenge_text"
        const val scenario = "scenario"
        const val textField = "text_field"
        const val focused = "focused"
        const val paymentOption = "payment_option"
        const val isSaved = "is_saved"
        const val available = "available"
        const val errorCode = "error_code"
        const val signature = "signature"
        const val maskedCardNumber = "masked_card_number"
        const val apiVersion = "api_version"
        const val cardType = "card_type"
        const val cvnEmpty = "cvn_empty"
        const val cardId = "card_id"
        const val useCardVerificationStatusPolling = "use_card_verification_status_polling"
        const val bindingId = "binding_id"
        const val verificationId = "verification_id"
        const val messageCode = "message_code"
        // Shared by v2BindingVerified, status3dsReceived and retryAttempts, so the key alone does
        // not say which status is meant.
        const val status = "status"
        const val tokenId = "token_id"
        const val purchaseToken = "purchase_token"
        const val diehardInstanceId = "diehard_instance_id"
        const val requestTag = "request_tag"
        const val attemptCount = "attempt_count"
        const val outcome = "outcome"
        // The general error key, used by every error-carrying event here, including the bio, NFC,
        // polling and parsing ones.
        const val error = "error"
        const val source = "source"
        const val method = "method"
        const val currency = "currency"
        const val amountFormat = "amount_format"
        const val qrcId = "qrc_id"
        const val url = "url"
        const val paymentMethodId = "payment_method_id"
        const val saveCard = "save_card"
        const val psp = "psp"
        const val paymentSystem = "payment_system"
        const val cardholderEmpty = "cardholder_empty"
        const val bindingToken = "binding_token"
        const val sessionId = "session_id"
        const val path = "path"
        const val traceparent = "traceparent"
        const val requestId = "request_id"
        const val host = "host"
        const val durationMs = "duration_ms"
        const val statusCode = "status_code"
        const val storedMethodsCount = "stored_methods_count"
        const val googlePayAvailable = "google_pay_available"
        const val sbpQrAvailable = "sbp_qr_available"
        const val newSbpTokenAvailable = "new_sbp_token_available"
        const val cashAvailable = "cash_available"
        const val reason = "reason"
        const val checkPaymentEnabled = "check_payment_enabled"
        const val hasSum = "has_sum"
        const val screen = "screen"
        const val scheme = "scheme"
        const val success = "success"
        const val challengeId = "challenge_id"
        const val correct = "correct"
    }
}
