/*
 * Trampoline activity that routes the data URI of each incoming intent to a matching deep-link
 * handler. It passes along the intent extras with the source bounds merged in. onCreate handles
 * the launching intent and finishes at once, so the activity shows no UI of its own. onNewIntent
 * handles later intents delivered to an existing instance.
 */
package ru.yandex.searchlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.deeplinking.DeepLinkHandler;
import ru.yandex.searchlib.util.Log;

public class LaunchActivity extends Activity {

    /**
     * Returns extras unchanged when sourceBounds is null, including when extras is also null. When
     * only extras is null, it returns a new Bundle holding just the bounds. Otherwise it adds the
     * bounds to the same extras Bundle and returns it.
     */
    @Nullable
    private static Bundle mergeSourceBounds(@Nullable Bundle extras, @Nullable Rect sourceBounds) {
        if (extras == null || sourceBounds == null) {
            if (sourceBounds != null) {
                extras = new Bundle();
                extras.putParcelable("intent_source_bounds", sourceBounds);
            }
            return extras;
        }
        extras.putParcelable("intent_source_bounds", sourceBounds);
        return extras;
    }

    private void handleIntent(Intent intent) {
        final Uri uri = intent.getData();
        if (uri != null) {
            // When the URI matches no handler, the failure is only logged, and the activity still
            // finishes in onCreate.
            final DeepLinkHandler handler = SearchLibInternalCommon.getDeepLinkHandlerManager().findHandler(uri);
            if (handler != null) {
                handler.handle(this, uri,
                        mergeSourceBounds(intent.getExtras(), intent.getSourceBounds()));
            } else {
                Log.e("LaunchActivity", "Handler for " + uri.toString() + " not found");
            }
        } else {
            Log.e("LaunchActivity", "Unable to handle launch intent: data is null");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
