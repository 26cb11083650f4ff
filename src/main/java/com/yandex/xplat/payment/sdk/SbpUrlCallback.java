/*
 * Single-method callback through which a caller is handed an SBP Uri.
 */
package com.yandex.xplat.payment.sdk;

import com.yandex.xplat.common.Uri;

public interface SbpUrlCallback {
    void onSbpUrl(Uri sbpUrl);
}
