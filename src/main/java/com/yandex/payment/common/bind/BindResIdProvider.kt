package com.yandex.payment.common.bind

/**
 * Resources of the card binding screens, handed by the host to the select and bind graphs.
 */
interface BindResIdProvider
