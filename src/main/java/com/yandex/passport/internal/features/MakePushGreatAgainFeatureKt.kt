package com.yandex.passport.internal.features

import com.dorvivex.darkside.cookies.time.CommonTime

/**
 * Период подписки на пуши, если фича выключена.
 */
val defaultInterval = CommonTime(24)
