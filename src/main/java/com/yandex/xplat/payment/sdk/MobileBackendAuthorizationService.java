/*
 * Both calls return XPromise results instead of blocking for authorization data or availability.
 */
package com.yandex.xplat.payment.sdk;

import com.yandex.xplat.common.XPromise;

public interface MobileBackendAuthorizationService {
    XPromise<MobileBackendAuthorization> getAuthorization();

    XPromise<Boolean> isAvailable();
}
