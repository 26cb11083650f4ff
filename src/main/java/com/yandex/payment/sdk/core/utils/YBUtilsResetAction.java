/*
 * Function0 adapter that resets the YBUtils singleton when invoked and returns null.
 */
package com.yandex.payment.sdk.core.utils;

import kotlin.jvm.functions.Function0;

public final class YBUtilsResetAction implements Function0 {
    @Override
    public final Object invoke() {
        YBUtils.INSTANCE.reset();
        return null;
    }
}
