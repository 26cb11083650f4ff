/*
 * Possible outcomes of a SAML sign-in step: Success carries the URI to continue with, and each
 * Fail subtype carries a readable reason string.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import android.net.Uri

internal sealed class SamlAuthResult {
    class Success(val passportAuthUri: Uri) : SamlAuthResult()
    abstract class Fail(val reason: String) : SamlAuthResult()
    object TrackIdMissing : Fail("track id missing")
    object BrowserAuthFailed : Fail("browser auth failed")
    object PassportSideAuthFailed : Fail("passport side auth failed")
    class MalformedUrl(url: String) : Fail("$url malformed")
}
