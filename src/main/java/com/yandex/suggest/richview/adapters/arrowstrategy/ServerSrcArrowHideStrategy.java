/*
 * Hides the arrow for suggests whose server source is in a set of hidden names, and otherwise
 * applies the insertable rule. The shared instance uses the two names fixed in
 * getServerSrcInstance. The protected constructor lets subclasses supply another set.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ServerSrcArrowHideStrategy extends ArrowShowForInsertableStrategy {
    @Nullable
    private static ServerSrcArrowHideStrategy instance;
    @NonNull
    private final Set<String> hiddenSources;

    protected ServerSrcArrowHideStrategy(@NonNull Set<String> hiddenSources) {
        super();
        // The set is stored as given, without a copy, and is only read.
        this.hiddenSources = hiddenSources;
    }

    @NonNull
    @UiThread
    public static ServerSrcArrowHideStrategy getServerSrcInstance() {
        if (instance == null) {
            // Built only on the first call; every later call reuses the same instance and set.
            Set<String> hiddenSources = new HashSet<>(Arrays.asList("Pers", "Pers_local"));
            instance = new ServerSrcArrowHideStrategy(hiddenSources);
        }
        return instance;
    }

    @Override
    @CallSuper
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        // Insertability is checked first. A null server source is looked up like any other value,
        // and since the fixed set holds no null, such suggests keep the arrow.
        return super.isArrowShown(query, suggest) && !hiddenSources.contains(suggest.getServerSrc());
    }
}
