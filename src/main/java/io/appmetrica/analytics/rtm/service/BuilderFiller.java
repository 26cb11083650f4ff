/*
 * Copies the common RTM fields from a JSON object onto a library builder. A subclass supplies
 * createBuilder, which makes the builder from an RTMLib, and fillCustomFields, which handles its
 * own keys. fill sets the shared keys first and calls fillCustomFields last, so a subclass can set
 * a field again after the shared ones.
 */
package io.appmetrica.analytics.rtm.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yandex.browser.rtm.RTMBaseBuilder;
import com.yandex.browser.rtm.Page;
import com.yandex.browser.rtm.RTMLib;
import com.yandex.browser.rtm.Service;
import com.yandex.browser.rtm.Source;

import org.json.JSONObject;

public abstract class BuilderFiller<T extends RTMBaseBuilder> {

    @NonNull
    protected final JSONObject json;

    protected BuilderFiller(@NonNull final JSONObject json) {
        this.json = json;
    }

    public void fill(@NonNull final T builder) {
        // optString with a null fallback returns null for a missing key. The version is also
        // skipped when it is empty, but the keys below are skipped only when missing, so an empty
        // string for them is still passed on.
        final String jsonVersion = json.optString("version", null);
        if (!TextUtils.isEmpty(jsonVersion)) {
            builder.o(jsonVersion);
        }

        final String versionFlavor = json.optString("versionFlavor", null);
        if (versionFlavor != null) {
            builder.p(versionFlavor);
        }

        final String service = json.optString("service", null);
        if (service != null) {
            builder.k(new Service(service));
        }

        final String source = json.optString("source", null);
        if (source != null) {
            builder.m(new Source(source));
        }

        final String referrer = json.optString("referrer", null);
        if (referrer != null) {
            builder.j(referrer);
        }

        final String additional = json.optString("additional", null);
        if (additional != null) {
            builder.g(additional);
        }

        final String page = json.optString("page", null);
        if (page != null) {
            builder.i(new Page(page));
        }

        fillCustomFields(builder);
    }

    @NonNull
    public abstract T createBuilder(@NonNull final RTMLib rtmLib);

    protected abstract void fillCustomFields(@NonNull final T builder);
}
