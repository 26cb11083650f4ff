package com.yandex.passport.api.internal

import com.yandex.passport.api.PassportLoginProperties

/**
 * Login properties for the SDK's own and limited callers, on top of the public ones.
 */
public interface PassportLoginPropertiesInternal : PassportLoginProperties
