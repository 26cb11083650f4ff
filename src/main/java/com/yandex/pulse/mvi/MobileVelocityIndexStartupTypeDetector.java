/*
 * Hands each new screen tracker its startup type: cold for the first one unless a saved bundle was
 * restored, warm afterwards.
 */
package com.yandex.pulse.mvi;

import android.os.Bundle;

class MobileVelocityIndexStartupTypeDetector {
    private String startupType = "cold";

    public void restoreFromBundle(Bundle bundle) {
        if (bundle != null) this.startupType = "warm";
    }

    public String consumeStartupType() {
        String startupType = this.startupType;
        this.startupType = "warm";
        return startupType;
    }
}
