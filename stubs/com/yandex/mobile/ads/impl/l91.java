// Stand-in for the Yandex Mobile Ads SDK internals, which can't be had here; names are the callers'.
package com.yandex.mobile.ads.impl;

import java.util.List;
import java.util.Map;

/** The SDK environment: hosts and ids that replace the real ones. */
public interface l91 {
    String getCustomAdHost();

    String getCustomDeviceId();

    Map<String, String> getCustomHeaders();

    String getCustomMauid();

    List<p21> getCustomQueryParams();

    String getCustomUuid();

    String getDebugUid();
}
