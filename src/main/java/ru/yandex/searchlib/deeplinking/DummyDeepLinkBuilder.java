/*
 * Builds the base builder's intent with only FLAG_ACTIVITY_NEW_TASK added. Instances come only
 * from create because the constructor is private.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Stub deeplink
 */
public class DummyDeepLinkBuilder extends BaseDeepLinkBuilder {

    private DummyDeepLinkBuilder() {
    }

    @NonNull
    public static DummyDeepLinkBuilder create() {
        return new DummyDeepLinkBuilder();
    }

    @NonNull
    @Override
    public Intent buildIntent(@NonNull final Context context) {
        // NEW_TASK allows the intent to be started from a non-activity context.
        return createBaseIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
