package com.yandex.passport.api.exception

/**
 * Исключение может быть брошено при попытке проведения автологина.
 * Необходимо запросить дополнительную информацию.
 */

public class PassportUpdateInfoNeededException :
    PassportException(message = "Need update info")
