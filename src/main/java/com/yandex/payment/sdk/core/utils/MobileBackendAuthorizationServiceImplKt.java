/*
 * Builds the message reported when an OAuth token step fails for lack of the passport dependency.
 * oauthFailureMessage only delegates to the private builder.
 */
package com.yandex.payment.sdk.core.utils;

public final class MobileBackendAuthorizationServiceImplKt {
    public static final String oauthFailureMessage(String failureReason) {
        return buildOauthFailureMessage(failureReason);
    }

    private static final String buildOauthFailureMessage(String failureReason) {
        // A reason of "fetch" yields "Failed to perform Oauth token fetch due to ...", and a null
        // reason becomes the text "null".
        return "Failed to perform Oauth token " + failureReason + " due to the missing \\\"passport\\\" library dependency.\nPlease, make sure that it is provided in your .gradle file.\n";
    }
}
