package com.yandex.passport.internal.ui.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.yandex.passport.common.browser.BrowserUtil;
import com.yandex.passport.internal.analytics.SocialBrowserReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.legacy.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Opens the uri from its intent in a browser, then waits. SocialBrowserDataActivity sends the
 * result back as the extraUri extra. If the activity is resumed after the browser and no result
 * has removed the pending task first, it finishes as canceled.
 */
public class SocialBrowserActivity extends Activity {

    /**
     * Static so that the static cancelPendingFinish can remove a task that an instance posted.
     */
    private static final Handler mainHandler = new Handler();
    // Task that finishes this activity as canceled. It is posted while the activity is visible
    // and may be removed from SocialBrowserDataActivity, so a reference to it is kept in a static field.
    private final Runnable finishRunnable = SocialBrowserActivity.this::finishCanceled;
    /**
     * Weak, so this static field does not keep a finished activity alive through finishRunnable.
     * It is set in onResume and cleared in onPause.
     */
    private static WeakReference<Runnable> pendingFinishRef;

    /**
     * Extra key of the result uri passed from SocialBrowserDataActivity.
     */
    static String extraUri = "uri";

    private SocialBrowserReporter reporter;

    // Set when onCreate has just opened the browser, so the resume that follows posts no cancel task.
    private boolean skipNextResumeCancel;

    /**
     * Removes the cancel task posted by onResume, if there is one. Does nothing when the reference
     * is null or already cleared. SocialBrowserDataActivity calls this before it hands over the
     * result.
     */
    static void cancelPendingFinish() {
        final Runnable finishTask = pendingFinishRef == null ? null : pendingFinishRef.get();
        if (finishTask != null) mainHandler.removeCallbacks(finishTask);
    }

    /**
     * The uri goes into the intent data. onCreate opens it only on the first creation.
     */
    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, SocialBrowserActivity.class);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reporter = DaggerWrapper.getComponent().getSocialBrowserReporter();

        // Only a fresh start opens the browser. A recreated instance (saved state present) just
        // reports it and keeps waiting, so the page is not opened a second time.
        if (savedInstanceState == null) {
            final Uri data = getIntent().getData();
            // With no uri there is nothing to open, so the activity finishes without setting a
            // result.
            if (data == null) {
                reporter.reportMissingUri(this);
                finish();
            } else {
                final BrowserUtil.OpenUrlSuccessResult openUrlSuccessResult =
                        BrowserUtil.openExternalUrl(this, Preconditions.checkNotNull(data));

                // A null result means nothing could open the uri. It is reported as
                // ActivityNotFoundException and the activity finishes canceled.
                if (openUrlSuccessResult == null) {
                    reporter.reportActivityNotFound(new ActivityNotFoundException());
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    reporter.reportBrowserOpened(this, openUrlSuccessResult.getTargetPackageName());
                    skipNextResumeCancel = true;
                }
            }
        } else {
            reporter.reportRecreated(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is how the result from SocialBrowserDataActivity arrives.
        handleResultIntent(intent);
    }

    @Override
    protected void onPause() {
        // While the browser is in front, no cancel task may stay pending, or the activity would
        // finish before the user returns.
        pendingFinishRef = null;
        mainHandler.removeCallbacks(finishRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (skipNextResumeCancel) {
            skipNextResumeCancel = false;
            return;
        }

        // Finish as canceled unless the result arrives first and removes this task.
        pendingFinishRef = new WeakReference<>(finishRunnable);
        mainHandler.post(finishRunnable);
    }

    /**
     * The cancellation is reported before the result is set and the activity finishes.
     */
    private void finishCanceled() {
        reporter.reportCanceled(this);
        setResult(RESULT_CANCELED);
        finish();
    }

    private void handleResultIntent(Intent intent) {
        // A missing extra gives RESULT_CANCELED. Otherwise the uri becomes the data of a RESULT_OK
        // intent. Both paths finish the activity.
        final Uri uri = intent.getParcelableExtra(extraUri);
        if (uri == null) {
            setResult(RESULT_CANCELED);
            reporter.reportEmptyResult(this);
        } else {
            final Intent data = new Intent();
            data.setData(uri);
            setResult(RESULT_OK, data);
            reporter.reportResult(this);
        }
        finish();
    }
}
