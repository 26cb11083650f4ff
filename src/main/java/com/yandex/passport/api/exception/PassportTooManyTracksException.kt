package com.yandex.passport.api.exception

import com.yandex.passport.api.PassportUid

/**
 * Исключение бросается если на аккаунте пользователя слишком много незавершенных активных треков
 */

public class PassportTooManyTracksException(uid: PassportUid) :
    PassportException(message = "Too many tracks for account with uid $uid")
