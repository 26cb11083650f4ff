/*
 * Reports the startup type, where an override always wins over the detector's type. The second and
 * each later recordLaunch call force "hot". setOverrideType can replace the override at any time,
 * and null falls back to the detector.
 */
package com.yandex.pulse.mvi.startuptype;

public class MobileVelocityIndexStartupTypeController {
    private final MobileVelocityIndexStartupTypeDetector detector;
    private int launchCount;
    private String overrideType;

    public MobileVelocityIndexStartupTypeController(MobileVelocityIndexStartupTypeDetector detector) {
        this.detector = detector;
    }

    public String getStartupType() {
        if (overrideType != null) {
            return overrideType;
        }
        return detector.getType();
    }

    public void recordLaunch() {
        launchCount++;
        if (launchCount > 1) {
            overrideType = "hot";
        }
    }

    public void setOverrideType(String startupType) {
        overrideType = startupType;
    }
}
