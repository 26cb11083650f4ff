package com.yandex.passport.internal.report

/**
 * A parameter sent with every report under the name it was given.
 */
class CommonParam(override val name: String, override val value: String) : Param
