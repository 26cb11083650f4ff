package com.yandex.xplat.common

/**
 * A network inspector hooked into the http client when one is present.
 */
interface StethoProxy
