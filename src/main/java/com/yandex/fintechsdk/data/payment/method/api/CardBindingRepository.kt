package com.yandex.fintechsdk.data.payment.method.api

/**
 * Card binding data: the card input screens reach the card backends through it.
 */
interface CardBindingRepository
