/*
 * Carries out the work behind a QrAction. The base perform ignores the UriHandler and calls
 * performAction, which does nothing by default. Each subclass overrides one of the two: start a
 * fixed intent, offer a Uri to the handler before opening it, show a list dialog of intents, copy
 * text to the clipboard, or finish the activity with a result. Intent launches go through
 * launchIntentOrFallback. When no app handles the intent, it logs, shows a toast and tries a
 * second intent built from the failed one.
 */
package com.yandex.imagesearch.qr.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.yandex.alicekit.core.interfaces.UriHandler;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Log;
import com.yandex.imagesearch.R;

abstract class QrActionPerformer {

    public void perform(@NonNull Activity activity, @NonNull UriHandler uriHandler) {
        performAction(activity);
    }

    public void performAction(@NonNull Activity activity) {
    }

    private static void launchIntentOrFallback(@NonNull Context context, @NonNull Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("QrActionPerformer", "Not found intent handler for " + intent, e);
            Toast.makeText(context, R.string.qr_action_no_activity, Toast.LENGTH_SHORT).show();
            launchStoreFallback(context, intent);
        }
    }

    private static void launchStoreFallback(@NonNull Context context, @NonNull Intent intent) {
        Intent fallback = null;
        String packageName = intent.getPackage();
        Uri uri = intent.getData();
        String scheme = uri != null ? uri.getScheme() : null;

        if (packageName != null) {
            fallback = IntentUtils.createViewIntentForAddress(packageName);
        } else if (scheme != null) {
            fallback = IntentUtils.createSearchIntent(scheme);
        }

        if (fallback != null) {
            try {
                context.startActivity(fallback);
            } catch (ActivityNotFoundException e) {
                Log.e("QrActionPerformer", "Google play is not found on device.", e);
            }
        }
    }

    static class IntentPerformer extends QrActionPerformer {

        @NonNull
        private final Intent intent;

        IntentPerformer(@NonNull Intent intent) {
            this.intent = intent;
        }

        @Override
        public void performAction(@NonNull Activity activity) {
            launchIntentOrFallback(activity, intent);
        }
    }

    static class UriPerformer extends QrActionPerformer {

        @NonNull
        private final Uri uri;

        UriPerformer(@NonNull Uri uri) {
            this.uri = uri;
        }

        @Override
        public void perform(@NonNull Activity activity, @NonNull UriHandler uriHandler) {
            // If handleUri returns true the handler has taken the Uri and no intent starts. On
            // false the Uri opens through a view intent with the usual fallback.
            if (!uriHandler.handleUri(uri)) {
                launchIntentOrFallback(activity, IntentUtils.createViewIntent(uri));
            }
        }
    }

    static class MultiIntentPerformer extends QrActionPerformer {

        @NonNull
        private final MultiIntent intents;

        MultiIntentPerformer(@NonNull MultiIntent intent) {
            this.intents = intent;
        }

        @Override
        public void performAction(@NonNull Activity activity) {
            // Dialog item positions match indexes into getItems, so getIntent builds the intent
            // for the tapped entry only.
            new AlertDialog.Builder(activity).setItems(intents.getItems(), (dialogInterface, item) -> launchIntentOrFallback(activity, intents.getIntent(item))).create().show();
        }
    }

    static class CopyTextPerformer extends QrActionPerformer {

        @NonNull
        private final String text;

        CopyTextPerformer(@NonNull String text) {
            this.text = text;
        }

        @Override
        public void performAction(@NonNull Activity activity) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                // If Assert.fail returns, the method stops here without copying or showing a
                // toast.
                Assert.fail("Can't access ClipboardManager service");
                return;
            }

            // The clip label is "qrcode"; the text is what gets pasted.
            ClipData clipData = ClipData.newPlainText("qrcode", text);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(activity, R.string.qr_action_copied, Toast.LENGTH_SHORT).show();
        }
    }

    static class ReturnActivityResult extends QrActionPerformer {

        @NonNull
        private final String resultValue;

        ReturnActivityResult(@NonNull String resultValue) {
            this.resultValue = resultValue;
        }

        @Override
        public void perform(@NonNull Activity activity, @NonNull UriHandler uriHandler) {
            // The value goes back under the extra "extra.return_qr_value" with RESULT_OK, then the
            // activity finishes, so the caller that started it for a result receives the scanned
            // value.
            Intent intent = new Intent();
            intent.putExtra("extra.return_qr_value", resultValue);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
