package com.yandex.payment.sdk.ui.common

// Empty interface
interface BindFragmentInterface
