/*
 * Drives the promo-banner lifecycle for the host app. Activity hooks call activateContent and
 * deactivateContent, which decide whether a banner may be shown, then either ask the bound service
 * for campaigns or start a connection first. Replies from the service and from the identifier
 * lookup all arrive in onReceiveResult, keyed by result code. Depending on the code, a reply shows
 * a banner, retries startup once a UUID exists, reports a failure or forwards an analytics report.
 * mNecessaryToShowBanner gates banner starts and mNecessaryToSendRequest remembers a campaign
 * request pending on connection. A shown banner is handed to a YPLBannerController, whose outcomes
 * return through the OnAnnouncement callbacks.
 */
package com.yandex.promolib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.yandex.android.appanalytics.AppAnalyticsTracker;
import com.yandex.promolib.impl.am;
import com.yandex.promolib.impl.an;
import com.yandex.promolib.impl.aq;
import com.yandex.promolib.impl.at;
import com.yandex.promolib.impl.au;
import com.yandex.promolib.impl.bo;
import com.yandex.promolib.impl.br;
import com.yandex.promolib.impl.bx;
import com.yandex.promolib.impl.ca;
import com.yandex.promolib.impl.cc;
import com.yandex.promolib.impl.cd;
import com.yandex.promolib.impl.ch;
import com.yandex.promolib.impl.ci;
import com.yandex.promolib.impl.cm;
import com.yandex.promolib.impl.cq;
import com.yandex.promolib.impl.ct;
import com.yandex.promolib.service.b;
import com.yandex.promolib.service.d;
import com.yandex.promolib.service.g;

import java.lang.ref.WeakReference;

class YPLAdPromoterImpl implements YPLActivityBackgroundManager.ActivityListener, YPLBannerController.OnAnnouncement, an<at>, d.a, g.a {
    private static final String META_DATA_PROMOLIB_BANNER_DISABLED = "promolib:banner:disabled";
    private static final String TAG = YPLAdPromoterImpl.class.getSimpleName();
    private Context mApplicationContext;
    private YPLActivityBackgroundManager mActivityBackgroundManager;
    private AppAnalyticsTracker mPromolibraryTracker;
    /**
     * Held weakly so the promoter does not keep a finished activity alive; every reader has to
     * handle get() returning null.
     */
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private YPLConfiguration mDefaultConfiguration = new YPLConfiguration();
    private WeakReference<YPLBannerListener> mBannerListener = new WeakReference<>(null);
    /**
     * True allows a banner to start. showBanner clears it under mShowBannerSync, and so does a
     * finished announcement; a failed announcement or a return from background sets it again.
     */
    private boolean mNecessaryToShowBanner = true;
    private final Object mShowBannerSync = new Object();
    private b mInternalConfig = new b();
    private d mServiceConnector;
    private g mResultReceiver;
    private ct mYplPreferences;
    private bo mGetIdentifiersTask;
    /**
     * Set by initiateStartUpConnection and consumed by onServiceConnected, which requests
     * campaigns only while it is true and clears it first.
     */
    private boolean mNecessaryToSendRequest;
    private YPLBannerController mBannerController;
    /**
     * Static, so values merged by tuneByConfig and the UUID set by updateUuid are shared by every
     * instance in the process.
     */
    static YPLConfiguration mUserConfiguration = new YPLConfiguration();

    private int getOrientation() {
        return this.mApplicationContext.getResources().getConfiguration().orientation;
    }

    /**
     * Prefers the user configuration when it validates. Otherwise, if cq.a(context) is true the
     * call throws IllegalStateException; if not, it logs a warning and falls back to the default
     * configuration filled in the constructor.
     */
    private YPLConfiguration getValidConfiguration() {
        YPLConfiguration defaultConfig = this.mDefaultConfiguration;
        if (mUserConfiguration.isValid()) {
            defaultConfig = mUserConfiguration;
        } else if (cq.a(this.mApplicationContext)) {
            throw new IllegalStateException("Invalid YPLConfiguration params");
        } else {
            Log.w("promolib.YPL_LOG_TAG", "Invalid YPLConfiguration! Default configuration will be used.");
        }
        return defaultConfig;
    }

    /**
     * Returns false with no failure callback when the activity has been collected. A
     * PresentationListener activity decides for itself; any other activity refuses only when its
     * metadata sets the banner-disabled flag. Both refusals go out as code 5 through
     * onAnnouncementFailed, which also sets mNecessaryToShowBanner back to true.
     */
    private boolean isPossiblyToShowOnActivity(com.yandex.promolib.impl.d impl) {
        boolean show = true;
        Activity currentActivity = this.mCurrentActivity.get();
        if (currentActivity == null) {
            show = false;
        } else if (currentActivity instanceof YPLBannerParams.PresentationListener) {
            BannerDescriptionImpl bannerData = new BannerDescriptionImpl(impl);
            show = ((YPLBannerParams.PresentationListener) currentActivity).isAbleToAnnouncements(bannerData);
            if (!show) {
                onAnnouncementFailed(new cd(5, "PresentationListener.isAbleToAnnouncements returned false"), impl);
            }
        } else {
            if (ch.a(currentActivity).getBoolean("promolib:banner:disabled", false)) {
                onAnnouncementFailed(new cd(5, "promolib:banner:disabled flag in AndroidManifest.xml"), impl);
                show = false;
            }
        }
        return show;
    }

    /**
     * A return from background always allows a banner; otherwise one is allowed only while
     * mNecessaryToShowBanner is still true and ci.a agrees.
     */
    private boolean isTimeToShow(boolean isAppFromBackground) {
        if (isAppFromBackground) {
            return true;
        }
        if (this.mNecessaryToShowBanner) {
            return ci.a(this.mApplicationContext);
        }
        return false;
    }

    /**
     * When allowed and the connector's c() is true, campaigns are requested at once; when allowed
     * but c() is false, a connection is started with the request left pending. When not allowed,
     * initiateStartUpConnection(false) still fetches a missing UUID, and the listener gets failure
     * code 3.
     */
    private void loadBanner(boolean isAppFromBackground) {
        boolean isTimeToLaunch = isTimeToShow(isAppFromBackground);
        try {
            if (isTimeToLaunch) {
                if (this.mServiceConnector.c()) {
                    requestCampaigns();
                    return;
                }
                initiateStartUpConnection(true);
            } else {
                initiateStartUpConnection(false);
                YPLBannerListener yPLBannerListener = this.mBannerListener.get();
                if (yPLBannerListener != null) {
                    yPLBannerListener.onBannerFailedToDisplay(new cd(3, "Only one banner can be shown while app in foreground"));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a RemoteException from requestCampaigns or the
            // IllegalStateException from getValidConfiguration, falls back to the startup path
            // with the same flag, so a wanted request waits for the connection.
            initiateStartUpConnection(isTimeToLaunch);
        }
    }

    private void onFailedToDisplayBanner(DisplayFailReason reason, @Nullable com.yandex.promolib.impl.d bannerData) {
        YPLBannerListener yPLBannerListener = this.mBannerListener.get();
        if (yPLBannerListener != null) {
            yPLBannerListener.onBannerFailedToDisplay(reason);
        }
        // Only code 5 failures, which this class and the banner controller use for refusals by the
        // activity, are also sent as an analytics report. bannerData is null when the failure came
        // from result code 4.
        if (reason.getCode() == 5) {
            sendReport(new aq(bannerData, this.mApplicationContext.getPackageName()));
        }
    }

    /**
     * Runs when the identifier task delivers result code 3. With a non-empty UUID both
     * configurations are updated, and unless the app is paused startup reruns with the remembered
     * flag. Because the UUID is now set, that rerun calls mServiceConnector.a() when the flag is
     * true instead of asking for a UUID again.
     */
    private void onStartupIdentifiersReceived() {
        String uuid = this.mGetIdentifiersTask.b();
        if (!TextUtils.isEmpty(uuid)) {
            updateUuid(uuid);
            if (!this.mActivityBackgroundManager.isPauseState()) {
                initiateStartUpConnection(this.mNecessaryToSendRequest);
            }
        }
    }

    /**
     * The result receiver first adds its data to params. The internal config is then filled with
     * orientation, a value from the preferences object and the two identifiers, and only as the
     * last step is it written into params, so all of these reach the service request.
     */
    private void prepareExtraParams(Bundle params) {
        this.mResultReceiver.a(params);
        this.mInternalConfig.a(getOrientation());
        this.mInternalConfig.a(this.mYplPreferences.b(0L));
        this.mInternalConfig.a(this.mGetIdentifiersTask.c());
        this.mInternalConfig.b(this.mGetIdentifiersTask.a());
        this.mInternalConfig.a(params);
    }

    private void requestCampaigns() throws RemoteException {
        Bundle extraParams = new Bundle();
        prepareExtraParams(extraParams);
        YPLConfiguration cfg = getValidConfiguration();
        this.mServiceConnector.a(cfg, extraParams);
    }

    private void requestUuid() {
        this.mGetIdentifiersTask.a(this.mApplicationContext);
    }

    private void sendReport(at report) {
        if (report != null) {
            am.a(this.mPromolibraryTracker, this.mGetIdentifiersTask.b(), report);
        }
    }

    private void setTracker(YPLConfig config) {
        this.mPromolibraryTracker = config.analyticsTracker;
        // For example, a library API level of 3 gives the sdk_version value "3.17".
        String appEnvironmentValue = YPLGlobalConfiguration.getLibraryApiLevel() + ".17";
        this.mPromolibraryTracker.putAppEnvironmentValue("sdk_version", appEnvironmentValue);
    }

    /**
     * Results addressed to another package through DST_PKG, and banners that fail the bx.a check,
     * are dropped without any callback. The check-and-clear of mNecessaryToShowBanner runs under
     * mShowBannerSync so two results cannot both start a banner. The new controller is then
     * announced by the br task.
     */
    private void showBanner(Bundle bundleWithBannerData) {
        com.yandex.promolib.impl.d bannerData = cq.a(bundleWithBannerData);
        String packageName = bundleWithBannerData.getString("DST_PKG");
        if (!this.mApplicationContext.getPackageName().equals(packageName)) {
            return;
        }
        if (!bx.a(bannerData, this.mYplPreferences.a(true))) {
            cc.a(TAG, "> Banner invalid");
            return;
        }
        synchronized (this.mShowBannerSync) {
            if (!this.mNecessaryToShowBanner || !isPossiblyToShowOnActivity(bannerData)) {
                return;
            }
            this.mNecessaryToShowBanner = false;
        }
        this.mBannerController = new YPLBannerController(this.mApplicationContext, bannerData, this.mCurrentActivity, this);
        this.mBannerController.setBannerListener(this.mBannerListener);
        this.mBannerController.setReportableCallback(this);
        new br(this.mApplicationContext, this.mBannerController).execute(new Void[0]);
    }

    static void tuneByConfig(YPLConfiguration config) {
        mUserConfiguration.overlapByConfig(config);
    }

    private void updateBannerHideIntervalStartTime() {
        this.mYplPreferences.a(System.currentTimeMillis());
    }

    private void updateInternalConfig(Bundle receivedData) {
        // A null result from b.b leaves the current internal config in place.
        b newInternalConfig = b.b(receivedData);
        if (newInternalConfig != null) {
            this.mInternalConfig = newInternalConfig;
        }
    }

    /**
     * Both configurations get the UUID, so whichever one getValidConfiguration picks carries it.
     */
    private void updateUuid(String uuid) {
        mUserConfiguration.setUUID(uuid);
        this.mDefaultConfiguration.setUUID(uuid);
    }

    YPLAdPromoterImpl(Application application, YPLConfig config) {
        this.mApplicationContext = application.getApplicationContext();
        setTracker(config);
        new IntegrationValidator().checkValidity(this.mApplicationContext);
        cq.b(this.mApplicationContext);
        // The service connector and the result receiver share this main-looper handler. The
        // identifier task reports through the same result receiver, so its replies also reach
        // onReceiveResult.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        this.mActivityBackgroundManager = new YPLActivityBackgroundManager(application);
        ca.a(this.mDefaultConfiguration, application);
        mUserConfiguration.setPkg(this.mApplicationContext.getPackageName());
        this.mNecessaryToSendRequest = false;
        this.mServiceConnector = new d(this.mApplicationContext, mainThreadHandler);
        this.mServiceConnector.a(this);
        this.mResultReceiver = new g(mainThreadHandler);
        this.mYplPreferences = new ct(this.mApplicationContext);
        this.mBannerController = null;
        if (!this.mYplPreferences.a()) {
            cm.d(this.mApplicationContext);
        }
        this.mGetIdentifiersTask = new bo(this.mResultReceiver, config.identifierProvider);
    }

    void activateContent(Activity currentActivity) {
        // An activity that implements YPLBannerListener becomes its own listener; otherwise no
        // listener is set.
        activateContent(currentActivity, currentActivity instanceof YPLBannerListener ? (YPLBannerListener) currentActivity : null);
    }

    /**
     * Points the result receiver at this object before loading so that replies are handled.
     * Returning from background sets mNecessaryToShowBanner again and resets the background
     * manager's flag so it counts once. Any banner left over from the previous activity is
     * deactivated before the new load starts.
     */
    void activateContent(Activity currentActivity, @Nullable YPLBannerListener yplBannerListener) {
        this.mResultReceiver.a(this);
        this.mBannerListener = new WeakReference<>(yplBannerListener);
        this.mServiceConnector.a(false);
        boolean isAppFromBackground = this.mActivityBackgroundManager.isAppFromBackground();
        if (isAppFromBackground) {
            this.mNecessaryToShowBanner = true;
            this.mActivityBackgroundManager.resetAppFromBackground();
        }
        this.mCurrentActivity = new WeakReference<>(currentActivity);
        this.mActivityBackgroundManager.setListener(this);
        if (this.mBannerController != null) {
            this.mBannerController.onDeactivate();
            this.mBannerController = null;
        }
        loadBanner(isAppFromBackground);
    }

    /**
     * Undoes activateContent. Clearing mNecessaryToSendRequest means a later onServiceConnected
     * does not request campaigns, and the result receiver is given null in place of this object.
     */
    void deactivateContent(@Nullable Activity currentActivity) {
        if (this.mBannerController != null) {
            this.mBannerController.onDeactivate();
            this.mBannerController = null;
        }
        this.mBannerListener.clear();
        this.mResultReceiver.a((g.a) null);
        this.mNecessaryToSendRequest = false;
        this.mServiceConnector.b();
        this.mServiceConnector.a(true);
        this.mYplPreferences.b(false);
        this.mCurrentActivity.clear();
        this.mActivityBackgroundManager.setListener(null);
    }

    public void endSession() {
        Activity currentActivity = this.mCurrentActivity.get();
        if (currentActivity != null) {
            this.mPromolibraryTracker.onEndSession(currentActivity);
        }
    }

    public AppAnalyticsTracker getPromolibraryTracker() {
        return this.mPromolibraryTracker;
    }

    /**
     * Records whether campaigns should be requested once connected. Without a UUID the identifier
     * lookup runs first, and onStartupIdentifiersReceived calls back here with the saved flag;
     * with a UUID, a connection starts only when fromBackground is true.
     */
    void initiateStartUpConnection(boolean fromBackground) {
        this.mNecessaryToSendRequest = fromBackground;
        if (TextUtils.isEmpty(getValidConfiguration().getUUID())) {
            requestUuid();
        } else if (fromBackground) {
            this.mServiceConnector.a();
        }
    }

    /**
     * A null reason, as sent when the controller's activity is gone, notifies no one but still
     * sets mNecessaryToShowBanner again so a later result may show a banner.
     */
    public void onAnnouncementFailed(@Nullable DisplayFailReason reason, @Nullable com.yandex.promolib.impl.d bannerData) {
        if (reason != null) {
            onFailedToDisplayBanner(reason, bannerData);
        }
        this.mNecessaryToShowBanner = true;
    }

    public void onAnnouncementFinished() {
        this.mNecessaryToShowBanner = false;
    }

    public void onBannerClosed() {
        updateBannerHideIntervalStartTime();
    }

    public void onPause(Activity activity) {
        // Only the activity the banner was created for pauses it.
        if (activity == this.mCurrentActivity.get() && this.mBannerController != null) {
            this.mBannerController.onPause();
        }
    }

    public void onReceiveResult(int resultCode, Bundle resultParams) {
        // Every result first offers its bundle as a new internal config, whatever its code; codes
        // other than 2 to 5 do nothing more.
        updateInternalConfig(resultParams);
        switch (resultCode) {
            case 2:
                showBanner(resultParams);
                return;
            case 3:
                onStartupIdentifiersReceived();
                return;
            case 4:
                onFailedToDisplayBanner(cd.a(resultParams), null);
                return;
            case 5:
                sendReport(au.a(resultParams));
                return;
            default:
                return;
        }
    }

    public void onResume(Activity applicationActivity) {
    }

    public void onServiceConnected() {
        if (this.mNecessaryToSendRequest) {
            this.mNecessaryToSendRequest = false;
            // The flag is cleared before the call, so a RemoteException here is swallowed and
            // nothing in this callback tries the request again.
            try {
                requestCampaigns();
            } catch (RemoteException e) {
            }
        }
    }

    public void onServiceDisconnected() {
    }

    /**
     * Stamps the host package name and library API level onto the report before sending it.
     */
    public void report(at report) {
        report.d(this.mApplicationContext.getPackageName());
        report.c(YPLGlobalConfiguration.getLibraryApiLevel());
        sendReport(report);
    }

    public void resetPauseTime() {
        this.mActivityBackgroundManager.resetPauseTime();
    }

    public void startSession() {
        Activity currentActivity = this.mCurrentActivity.get();
        if (currentActivity != null) {
            this.mPromolibraryTracker.onStartSession(currentActivity);
        }
    }
}
