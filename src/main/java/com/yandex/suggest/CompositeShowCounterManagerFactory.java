/*
 * Keeps a set of show counter factories, switched on and off by setAdsEnabled and
 * setClipboardMode. createManager builds one manager from each factory and wraps them in a
 * CompositeShowCounterManager. Because the set is a HashSet, adding the same singleton twice has
 * no effect, and manager order follows the set rather than the order of calls. Changes affect only
 * managers created afterwards.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.suggest.ads.AdsShowCounterManagerFactory;
import com.yandex.suggest.clipboard.ClipboardShowCounterManagerFactory;
import com.yandex.suggest.mvp.SuggestState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompositeShowCounterManagerFactory implements ShowCounterManagerFactory {

    @NonNull
    private final Set<ShowCounterManagerFactory> factories = new HashSet<>();

    @NonNull
    @Override
    public CompositeShowCounterManager createManager(final int sessionNumber, @NonNull final SuggestProviderInternal.Parameters parameters,
                                                     @NonNull final SuggestState state) {

        final List<ShowCounterManager> managers = new ArrayList<>(factories.size());
        for (final ShowCounterManagerFactory factory : factories) {
            managers.add(factory.createManager(sessionNumber, parameters, state));
        }
        return new CompositeShowCounterManager(managers);
    }

    @NonNull
    @UiThread
    public CompositeShowCounterManagerFactory setAdsEnabled(final boolean enabledAds) {
        // Adding the ads factory when it is already present, or removing it when it is absent,
        // leaves the set unchanged.
        if (enabledAds) {
            factories.add(AdsShowCounterManagerFactory.INSTANCE);
        } else {
            factories.remove(AdsShowCounterManagerFactory.INSTANCE);
        }
        return this;
    }

    /**
     * Устанавливает режим подсчета показов для секции clipboard
     *
     * @param clipboardMode 0 disables counting, 2 counts every show, other positive values count once per session
     * @return {@link CompositeShowCounterManagerFactory}
     */
    @NonNull
    @UiThread
    public CompositeShowCounterManagerFactory setClipboardMode(final int clipboardMode) {
        // для секции clipboard задаётся режим работы
        factories.remove(ClipboardShowCounterManagerFactory.ON_FINISH_SESSION);
        // Both clipboard variants are removed first, so at most one is ever in the set. For
        // example, mode 2 followed by mode 1 leaves only ON_FINISH_SESSION, and a negative mode
        // leaves neither, just like 0.
        factories.remove(ClipboardShowCounterManagerFactory.EVERY_SHOW);

        if (clipboardMode > 0) {
            factories.add((clipboardMode == 2)
                    ? ClipboardShowCounterManagerFactory.EVERY_SHOW
                    : ClipboardShowCounterManagerFactory.ON_FINISH_SESSION);
        }
        return this;
    }

}
