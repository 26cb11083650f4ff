/*
 * Relays the browser's returned uri to SocialBrowserActivity as the extraUri extra, then finishes
 * itself.
 */
package com.yandex.passport.internal.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.di.DaggerWrapper;

public class SocialBrowserDataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so the posted cancel task is removed before SocialBrowserActivity can
        // finish as canceled.
        SocialBrowserActivity.cancelPendingFinish();
        super.onCreate(savedInstanceState);

        DaggerWrapper.getComponent().getSocialBrowserReporter().reportDataReceived(this, getIntent());

        final Intent intent = new Intent(this, SocialBrowserActivity.class);
        // A null data uri still travels as the extra; SocialBrowserActivity then reports an empty
        // result and finishes canceled.
        intent.putExtra(SocialBrowserActivity.extraUri, getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }
}
