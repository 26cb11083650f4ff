/*
 * Presents one banner on one activity and relays its events. announce asks the activity for
 * display params, builds a view adapter through the view package and attaches it; a collected
 * activity, missing params or adapter data that is rejected end in onAnnouncementFailed instead.
 * Display and close events go to a weakly held YPLBannerListener, failures and closes go back
 * through OnAnnouncement, and user reactions drive the exposure synchronizer. A click runs every
 * registered click handler in order.
 */
package com.yandex.promolib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.yandex.promolib.impl.aa;
import com.yandex.promolib.impl.ab;
import com.yandex.promolib.impl.ah;
import com.yandex.promolib.impl.an;
import com.yandex.promolib.impl.at;
import com.yandex.promolib.impl.cd;
import com.yandex.promolib.impl.d;
import com.yandex.promolib.impl.u;
import com.yandex.promolib.impl.v;
import com.yandex.promolib.view.a;
import com.yandex.promolib.view.c;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YPLBannerController {
    private static final String TAG = YPLBannerController.class.getSimpleName();
    private final Context mContext;
    protected final d mBannerData;
    private WeakReference<Activity> mActivity;
    private Bitmap mBitmap;
    /**
     * Starts with a handler built from the request queue and the banner's e() value; each
     * successful announce appends one more.
     */
    private final List<aa> mClickHandlers;
    private YPLBannerParams mUserBannerParams;
    private BannerDescriptionImpl mBannerDescription;
    @Nullable
    private c mAdapter;
    private final v mBannerExposureSynchronizer;
    private OnAnnouncement mAnnounceCallback = null;
    private an<at> mReportableCallback = null;
    private WeakReference<YPLBannerListener> mBannerListener = new WeakReference<>(null);

    /**
     * Lets tests inject the click handlers and exposure synchronizer instead of creating a request
     * queue.
     */
    @Deprecated
    @VisibleForTesting
    YPLBannerController(Context context, d banner, WeakReference<Activity> activityRef, @Nullable OnAnnouncement announceCallback, List<aa> clickhandlers, v exposureSynchronizer) {
        this.mContext = context;
        this.mBannerData = banner;
        this.mActivity = activityRef;
        this.mAnnounceCallback = announceCallback;
        this.mBannerDescription = new BannerDescriptionImpl(this.mBannerData);
        this.mClickHandlers = clickhandlers;
        this.mBannerExposureSynchronizer = exposureSynchronizer;
    }

    /**
     * Builds the first click handler from the request queue returned by ah.a and creates the
     * exposure synchronizer around this controller.
     */
    public YPLBannerController(Context context, d banner, WeakReference<Activity> activityRef, @Nullable OnAnnouncement announceCallback) {
        this.mContext = context;
        this.mBannerData = banner;
        this.mActivity = activityRef;
        this.mAnnounceCallback = announceCallback;
        this.mBannerDescription = new BannerDescriptionImpl(this.mBannerData);
        RequestQueue requestQueue = ah.a(this.mContext);
        this.mClickHandlers = new ArrayList<>();
        this.mClickHandlers.add(new ab(requestQueue, this.mBannerData.e()));
        this.mBannerExposureSynchronizer = new v(this);
    }

    private aa createClickHandler(Context context) {
        return new u(context, this);
    }

    /**
     * A PresentationListener activity supplies the params and may return null; any other activity
     * gets default params.
     */
    private YPLBannerParams getUserParams(Activity activity) {
        if (activity instanceof YPLBannerParams.PresentationListener) {
            return ((YPLBannerParams.PresentationListener) activity).onPreStartPresentation(this.mBannerDescription);
        }
        return new YPLBannerParams();
    }

    /**
     * Returns false after reporting the failure: a null reason when the activity has been
     * collected, code 5 when the activity returns no params, and code 4 when a.a returns no
     * adapter or its f() is false. On success the params stay in mUserBannerParams for
     * getUserBannerParams.
     */
    public boolean announce() {
        Activity currentActivity = this.mActivity.get();
        boolean result = true;
        if (currentActivity == null) {
            onAnnouncementFailed(null);
            result = false;
        } else {
            this.mUserBannerParams = getUserParams(currentActivity);
            if (this.mUserBannerParams == null) {
                onAnnouncementFailed(new cd(5, "PresentationListener.onPreStartPresentation returned null"));
                result = false;
            } else {
                this.mAdapter = a.a(this);
                if (this.mAdapter == null || !this.mAdapter.f()) {
                    onAnnouncementFailed(new cd(4, "Invalid banner data"));
                    result = false;
                } else {
                    // The click handler is bound to the application context rather than the
                    // activity itself.
                    this.mClickHandlers.add(createClickHandler(currentActivity.getApplicationContext()));
                    this.mAdapter.b(currentActivity);
                    this.mBannerDescription.setView(this.mAdapter.g());
                }
            }
        }
        return result;
    }

    @Nullable
    public Activity getActivity() {
        return this.mActivity.get();
    }

    public d getBannerData() {
        return this.mBannerData;
    }

    public BannerDescription getBannerDescription() {
        return this.mBannerDescription;
    }

    public WeakReference<YPLBannerListener> getBannerListener() {
        return this.mBannerListener;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public an<at> getReportableCallback() {
        return this.mReportableCallback;
    }

    public YPLBannerParams getUserBannerParams() {
        return this.mUserBannerParams;
    }

    /**
     * The banner data goes along so the announcer can attach it to a code 5 report.
     */
    public void onAnnouncementFailed(@Nullable DisplayFailReason reason) {
        if (this.mAnnounceCallback != null) {
            this.mAnnounceCallback.onAnnouncementFailed(reason, this.mBannerData);
        }
    }

    public void onAnnouncementFinished() {
        if (this.mAnnounceCallback != null) {
            this.mAnnounceCallback.onAnnouncementFinished();
        }
    }

    /**
     * The listener is held weakly, so this and the other listener events are dropped once it has
     * been collected.
     */
    public void onBannerDidClose(int reason) {
        YPLBannerListener yPLBannerListener = this.mBannerListener.get();
        if (yPLBannerListener != null) {
            yPLBannerListener.onBannerDidClose(this.mBannerDescription, reason);
        }
    }

    public void onBannerDidDisplay() {
        YPLBannerListener yPLBannerListener = this.mBannerListener.get();
        if (yPLBannerListener != null) {
            yPLBannerListener.onBannerDidDisplay(this.mBannerDescription);
        }
    }

    public void onBannerWillClose(int reason) {
        YPLBannerListener yPLBannerListener = this.mBannerListener.get();
        if (yPLBannerListener != null) {
            yPLBannerListener.onBannerWillClose(this.mBannerDescription, reason);
        }
    }

    public void onBannerWillDisplay() {
        YPLBannerListener yPLBannerListener = this.mBannerListener.get();
        if (yPLBannerListener != null) {
            yPLBannerListener.onBannerWillDisplay(this.mBannerDescription);
        }
    }

    public void onDeactivate() {
        if (this.mAdapter != null) {
            this.mAdapter.d();
        }
    }

    public void onPause() {
        if (this.mAdapter != null) {
            this.mAdapter.a();
        }
    }

    /**
     * Types 1 to 4 each drive the exposure synchronizer; type 3 reads the adapter, so it needs a
     * successful announce. Afterwards any type, unknown ones included, tells the announcer that
     * the banner closed.
     */
    public void onReaction(int reactionMessageType) {
        switch (reactionMessageType) {
            case 1:
                this.mBannerExposureSynchronizer.b();
                break;
            case 2:
                this.mBannerExposureSynchronizer.c();
                break;
            case 3:
                this.mBannerExposureSynchronizer.a(this.mAdapter.h());
                break;
            case 4:
                this.mBannerExposureSynchronizer.a();
                break;
        }
        if (this.mAnnounceCallback != null) {
            this.mAnnounceCallback.onBannerClosed();
        }
    }

    public void processOnClick() {
        // Iterate over a copy so handlers may change the list while running
        List<aa> tmpList = new ArrayList<>(this.mClickHandlers);
        for (aa handler : tmpList) {
            // Handlers run in insertion order, so the request handler runs before the one added by
            // announce.
            handler.a();
        }
    }

    public void setActivity(WeakReference<Activity> activityWeakReference) {
        this.mActivity = activityWeakReference;
    }

    public void setBannerBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setBannerListener(WeakReference<YPLBannerListener> listenerWeakReference) {
        this.mBannerListener = listenerWeakReference;
    }

    public void setReportableCallback(an<at> reportableCallback) {
        this.mReportableCallback = reportableCallback;
    }

    /**
     * YPLAdPromoterImpl implements this: a failure sets its banner flag again, a finished
     * announcement clears it, and a close records the hide-interval start time.
     */
    public interface OnAnnouncement {
        void onAnnouncementFailed(@Nullable DisplayFailReason displayFailReason, d bannerData);

        void onAnnouncementFinished();

        void onBannerClosed();
    }
}
