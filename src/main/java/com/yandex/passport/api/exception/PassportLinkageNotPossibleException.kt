package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

/**
 * Исключение, возникающее при невозможности связывания аккаунтов.
 */
class PassportLinkageNotPossibleException : PassportException {

    /**
     * Takes no cause. The cause-taking constructor below is marked for tests only.
     */
    constructor()

    @VisibleForTesting
    constructor(cause: Throwable) : super(cause)
}
