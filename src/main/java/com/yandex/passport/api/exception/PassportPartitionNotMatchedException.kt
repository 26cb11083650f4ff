package com.yandex.passport.api.exception

/**
 * Исключение бросается в тех случаях, когда раздел (partition) не совпадает
 */

public class PassportPartitionNotMatchedException : PassportException(message = "partition.not_matched")
