package com.yandex.passport.data.exceptions

/**
 * The backend can't serve this device or application as it is set up: a service, brand or
 * billing option it needs is missing.
 */
class DeviceValidationException : Exception()
