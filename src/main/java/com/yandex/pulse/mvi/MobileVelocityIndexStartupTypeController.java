package com.yandex.pulse.mvi;

/**
 * Holds one screen's startup type. Every launch after the first switches it to "hot".
 */
public class MobileVelocityIndexStartupTypeController {
    private String startupType;
    private int launchCount;

    public MobileVelocityIndexStartupTypeController(String startupType) {
        this.startupType = startupType;
    }

    public String getStartupType() {
        return startupType;
    }

    public void setStartupType(String startupType) {
        // a null startup type keeps the current one
        if (startupType != null) this.startupType = startupType;
    }

    public void recordLaunch() {
        ++launchCount;
        if (launchCount > 1) startupType = "hot";  // every next launch is "hot"
    }
}
