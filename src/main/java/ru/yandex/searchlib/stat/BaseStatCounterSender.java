/*
 * Sends fire-and-forget counter hits as GET requests for splash outcomes. Each public send method
 * passes the counter URI and its path parts to sendCounter. sendCounter builds a path from the
 * partner id plus those parts, and the request runs on a shared cached thread pool with no
 * response handling. The partner id is read from manifest meta-data on first use and kept in a
 * field for later calls.
 */
package ru.yandex.searchlib.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.network.SimpleRequest;
import ru.yandex.searchlib.util.Log;

abstract class BaseStatCounterSender implements StatCounterSender {

    private static final Uri firstCounterUri = Uri.parse("https://counter.example/counter/dtype=stred/pid=232/cid=72993/");
    private static final Uri secondCounterUri = Uri.parse("https://counter.example/counter/dtype=stred/pid=232/cid=72996/");
    private static final Uri counterUri = Uri.parse("https://counter.example/counter/dtype=stred/pid=232/cid=72994/");

    private static final String LOG_TAG = "[Y:StatCounterSender]";

    /**
     * Shared by all instances; a cached pool creates threads as needed and reuses idle ones, so
     * hits do not queue behind each other.
     */
    private static final Executor COUNTER_EXECUTOR = Executors.newCachedThreadPool();

    @NonNull
    @VisibleForTesting
    private static String readPartnerIdFromManifest(@NonNull final Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Bundle bundle = ai.metaData;
            // Partner id from the manifest meta-data; falls back to the package name
            final String metaId = bundle != null ? bundle.getString("ru.yandex.searchplugin.partnerid") : null;
            if (metaId != null) {
                return metaId;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Log.error(LOG_TAG, "", e);
        }
        return context.getPackageName();
    }

    @NonNull
    private static String optInState(final boolean optIn) {
        if (optIn) {
            return "opt-in";
        }
        return "opt-out";
    }

    @NonNull
    private final Context context;
    @Nullable
    private String partnerId;

    BaseStatCounterSender(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    public void sendSettings(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn), "settings");
    }

    @Override
    public void sendNo(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn), "no");
    }

    /**
     * Same hit as the others with only the opt state as suffix, for example path=<id>.opt-out.
     */
    @Override
    public void sendGeneric(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn));
    }

    @Override
    public void sendBack(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn), "back");
    }

    @Override
    public void sendOk(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn), "ok");
    }

    @Override
    public void sendYes(final boolean optIn) {
        sendCounter(counterUri, optInState(optIn), "yes");
    }

    @NonNull
    public final String getPartnerId() {
        // Read on the first call and stored, so the package manager is queried once per instance.
        if (partnerId == null) {
            partnerId = readPartnerIdFromManifest(context);
        }
        return partnerId;
    }

    protected final void sendCounter(@NonNull final Uri counterUri, @Nullable final String... pathAppendixes) {
        final Uri.Builder uriBuilder = counterUri.buildUpon();
        // Encoded because the path is added with appendEncodedPath below, which would otherwise
        // keep reserved characters raw.
        final String encodedPartnerId = Uri.encode(getPartnerId());
        String path;
        // A null or empty varargs array yields only path=<id>.
        if (pathAppendixes == null || pathAppendixes.length == 0) {
            path = "path=" + encodedPartnerId;
        } else {
            final StringBuilder builder = new StringBuilder();
            builder.append("path=")
                    .append(encodedPartnerId);
            for (final String appendix : pathAppendixes) {
                // Null or empty parts are skipped, so no ".." appears; for partner id
                // com.example.app and parts ("opt-in", "ok"), the path is
                // path=com.example.app.opt-in.ok.
                if (!TextUtils.isEmpty(appendix)) {
                    builder
                            .append(".")
                            .append(appendix);
                }
            }
            path = builder.toString();
        }
        final Uri trigger = uriBuilder
                .appendEncodedPath(path)
                .appendPath("*")
                .build();
        Log.debug(LOG_TAG, "trigger: " + trigger);
        final SimpleRequest request = new SimpleRequest(Uri.parse(trigger.toString()), "GET");
        final Executor executor = COUNTER_EXECUTOR;
        // Runs asynchronously with a null callback, so failures are neither retried nor reported
        // here.
        SearchLibInternalCommon.getRequestExecutorFactory().<SimpleRequest.EmptyResponse>get().executeAsync(request, executor, null);
    }
}
