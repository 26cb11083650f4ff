package com.yandex.pulse.mvi.startuptype;

import android.os.Bundle;

/**
 * Main responsibility is to store information about current startup type.
 * Depends on the activity state bundle.
 */
public class MobileVelocityIndexStartupTypeDetector {
    /**
     * Starts as cold. Once set to warm it never goes back to cold in this object.
     */
    private String type = "cold";

    public String getType() {
        return type;
    }

    /**
     * Marks the startup as warm if a saved state is present or the flag is set.
     * @param bundle        Saved instance state, if any.
     * @param vcsAvailable  Whether the startup should be treated as warm regardless of the bundle.
     */
    public void applyRestoreState(Bundle bundle, boolean vcsAvailable) {
        // Any non-null bundle counts, even an empty one.
        if (bundle != null || vcsAvailable) {
            type = "warm";
        }
    }

    /**
     * Marks the startup as warm.
     */
    public void markWarm() {
        type = "warm";
    }
}
