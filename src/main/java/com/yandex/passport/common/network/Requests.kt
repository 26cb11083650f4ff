package com.yandex.passport.common.network

object Requests
