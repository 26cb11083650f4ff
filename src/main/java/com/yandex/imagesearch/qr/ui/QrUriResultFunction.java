/*
 * Turns a decoded URI QR result into display data for the result card, or starts another activity
 * instead of showing a card. apply checks the input type, buildResult parses the URI string
 * through UriUtils.parseUri, and resolveData picks a path: a redirect-tracking intent from the
 * account manager, a send-auth intent, or one of two QrUriResultData subclasses. HttpData serves
 * http and https; CommonUriData serves every other scheme. The chosen data object supplies the
 * card's value and fills text and actions into the builder, while buildResult sets the type and
 * subtext.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.yandex.alicekit.core.auth.AccountInfo;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.R;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;

class QrUriResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;
    @NonNull
    private final ImageSearchActivity activity;
    @NonNull
    private final ImageSearchAccountManager accountManager;
    /**
     * These two flags gate the two activity-starting branches; when both are false, resolveData
     * always returns HttpData or CommonUriData.
     */
    private final boolean sendAuthEnabled;
    private final boolean trackLinkEnabled;

    QrUriResultFunction(@NonNull Context context,
                        @NonNull ImageSearchActivity activity,
                        @NonNull ImageSearchAccountManager accountManager,
                        boolean sendAuthEnabled,
                        boolean trackLinkEnabled) {
        this.context = context;
        this.activity = activity;
        this.accountManager = accountManager;
        this.sendAuthEnabled = sendAuthEnabled;
        this.trackLinkEnabled = trackLinkEnabled;
    }

    @Nullable
    private QrResultData buildResult(@NonNull URIParsedResult result) {
        Uri uri = UriUtils.parseUri(result.getURI());
        final QrUriResultData data = resolveData(uri);
        // A null here means resolveData started an activity or had nothing to show, so no card is
        // built.
        if (data == null) {
            return null;
        }
        final QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(result);
        builder.setValue(data.getTitle(uri));
        // The subtext is the title that ZXing parsed along with the URI, not the label from the
        // data object.
        builder.setSubtext(result.getTitle());
        // populate runs after the common fields are set, so each subclass only adds its own text
        // and actions.
        data.populate(builder);
        return builder.build();
    }

    @Nullable
    private QrUriResultData resolveData(@NonNull Uri uri) {
        // This check runs before the send-auth check. If the account manager returns no intent,
        // control falls through to the later checks instead of returning.
        if (trackLinkEnabled && isTrackRedirectUri(uri)) {
            Intent intent = accountManager.getIntentForUri(uri);
            if (intent != null) {
                // The activity receives the outcome under request code 4.
                activity.startActivityForResult(intent, 4);
                return null;
            }
        }
        // The intent is limited to this app's own package and carries the full URI string in the
        // "uri" extra.
        if (sendAuthEnabled && isAuthTrackUri(uri)) {
            Intent intent = new Intent("com.yandex.strannik.action.SEND_AUTH_TO_TRACK");
            intent.setPackage(context.getPackageName());
            intent.putExtra("uri", uri.toString());
            final AccountInfo accountInfo = accountManager.getAccountInfo();
            if (accountInfo != null) {
                // This branch always fails with a NullPointerException.
                accountInfo.getUid();
                throw null;
            }
            // The activity receives the outcome under request code 3, and null is returned so no
            // card is shown.
            activity.startActivityForResult(intent, 3);
            return null;
        }
        if (isHttpUri(uri)) {
            return new HttpData(uri, context);
        } else {
            return new CommonUriData(uri, context);
        }
    }

    private boolean isHttpUri(@NonNull Uri uri) {
        final String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * True only when the "magic" query parameter equals this exact constant and a "track_id"
     * parameter is present; a URI with the right magic but no track_id falls through.
     */
    private boolean isTrackRedirectUri(@NonNull Uri uri) {
        return "2D93A581DF2EC2".equals(uri.getQueryParameter("magic"))
                && uri.getQueryParameter("track_id") != null;
    }

    private boolean isAuthTrackUri(@NonNull Uri uri) {
        return "888AA27A5584C396DD6933116DF2EAC2".equals(uri.getQueryParameter("magic"))
                && uri.getQueryParameter("track_id") != null;
    }

    @Override
    @Nullable
    public QrResultData apply(@NonNull ParsedResult input) {
        // Only URIParsedResult is accepted, so callers must route results by type before calling
        // apply.
        if (!(input instanceof URIParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((URIParsedResult) input);
    }

    /**
     * Used for any non-http scheme: it shows the raw URI as text and offers an open action and a
     * copy action.
     */
    private static class CommonUriData extends QrUriResultData {

        private CommonUriData(@NonNull Uri uri, @NonNull Context context) {
            super(uri, context);
        }

        @Override
        public String getTitle(@NonNull Uri uri) {
            return context.getString(R.string.qr_another_uri);
        }

        @Override
        public void populate(@NonNull QrResultData.Builder builder) {
            builder.setTextValue(uri.toString());
            builder.addUriAction(context.getString(R.string.qr_action_open_url),
                    R.drawable.imagesearch_qr_action_link,
                    QrLoggingController.ActionType.OPEN_URL,
                    uri);
            builder.addCopyTextAction(context.getString(R.string.qr_action_copy),
                    uri.toString());
        }
    }

    /**
     * The same open-site action object is attached to the displayed text and also added to the
     * action list.
     */
    private static class HttpData extends QrUriResultData {

        private HttpData(@NonNull Uri uri, @NonNull Context context) {
            super(uri, context);
        }

        @Override
        public String getTitle(@NonNull Uri uri) {
            return context.getString(R.string.qr_site);
        }

        @Override
        public void populate(@NonNull QrResultData.Builder builder) {
            final QrAction action = QrAction.createUriAction(
                    context.getString(R.string.qr_action_open_site),
                    new QrResultResourceImage(R.drawable.imagesearch_qr_action_link),
                    QrLoggingController.ActionType.OPEN_SITE,
                    uri);
            builder.setText(new QrResultText(uri.toString(), action));
            builder.addAction(action);
            builder.addCopyTextAction(context.getString(R.string.qr_action_copy),
                    uri.toString());
        }
    }

    /**
     * Holds the URI and context in package-private fields that the subclasses read directly when
     * filling the builder.
     */
    private abstract static class QrUriResultData {

        @NonNull
        final Uri uri;
        @NonNull
        final Context context;

        private QrUriResultData(@NonNull Uri uri, @NonNull Context context) {
            this.uri = uri;
            this.context = context;
        }

        abstract String getTitle(@NonNull Uri uri);

        abstract void populate(@NonNull QrResultData.Builder builder);
    }
}
