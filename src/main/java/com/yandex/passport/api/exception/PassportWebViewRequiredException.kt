package com.yandex.passport.api.exception

/**
 * The track is not ready for a sign-in without the web page: the user has to finish it there.
 */
public class PassportWebViewRequiredException(state: String) :
    PassportException(message = "The track is in state '$state'; the sign-in needs the web view.")
