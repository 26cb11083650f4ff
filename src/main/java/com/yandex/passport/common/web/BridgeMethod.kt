/*
 * Names each call a web page can make on the native side and pairs it with the message text for
 * that call. The mapping holds only the text, with no parameters or handlers.
 */
package com.yandex.passport.common.web

/**
 * The methods a web page may call through the native bridge; methodName is the "message" the page
 * sends.
 */
enum class BridgeMethod(val methodName: String) {
    /**
     * Stub's methodName is empty. Every other constant has a non-empty text, and no two of those
     * texts are the same.
     */
    Stub(""),
    Ready("ready"),
    GetSms("getSms"),
    /**
     * The message text has a debugOnly_ prefix and says AppVerificationHash, which the constant
     * name shortens, so search the code by the text and not by the name.
     */
    DebugOnlyGetVerificationHashForSms("debugOnly_getAppVerificationHashForSms"),
    RequestLoginCredentials("requestLoginCredentials"),
    SaveLoginCredentials("saveLoginCredentials"),
    SocialAuth("socialAuth"),
    SamlSsoAuth("samlSsoAuth"),
    RequestMagicLinkParams("requestMagicLinkParams"),
    GetPhoneRegionCode("getPhoneRegionCode"),
    RequestSavedExperiments("requestSavedExperiments"),
    SendMetrics("sendMetrics"),
    ShowDebugInfo("showDebugInfo"),
    RequestPhoneNumberHint("requestPhoneNumberHint"),
    StorePhoneNumber("storePhoneNumber"),
    GetCustomEulaStrings("getCustomEulaStrings"),
    SetPopupSize("setPopupSize"),
    Close("close"),
    ChooseAccount("chooseAccount"),
    BeginChangePasswordFlow("beginChangePasswordFlow"),
    PrimaryActionTriggered("primaryActionTriggered"),
    GetXTokenClientId("getXTokenClientId"),
    GetOtp("getOtp"),
    DeletedAccountAuth("deletedAccountAuth"),
    FinishWithUrl("finishWithUrl"),
    FinishWithItem("finishWithItem"),
    /**
     * The message text is "itemClick"; the Command suffix is not part of what the page sends.
     */
    ItemClickCommand("itemClick"),
    OpenExternalUrl("openExternalUrl"),
    DeviceUnbinded("deviceUnbinded"),
    PerformVibration("performVibration"),
    GetEbsAgeConfirmState("getEbsAgeConfirmState"),
    SetEbsAgeConfirmState("setEbsAgeConfirmState"),
    WebAuthNAvailability("webAuthNAvailability"),
    WebAuthNRegister("webAuthNRegister"),
    WebAuthNAuth("webAuthNAuth"),
}
