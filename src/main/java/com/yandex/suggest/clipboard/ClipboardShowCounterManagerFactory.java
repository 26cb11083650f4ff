/*
 * Chooses how paste shows are counted for a provider. EVERY_SHOW yields a manager that counts each
 * display of the special suggest, while ON_FINISH_SESSION yields one that counts once, deferred to
 * the next single-suggest event. The constructor is private, so these two constants are the only
 * instances.
 */
package com.yandex.suggest.clipboard;

import androidx.annotation.NonNull;

import com.yandex.suggest.ShowCounterManager;
import com.yandex.suggest.ShowCounterManagerFactory;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.mvp.SuggestState;

public class ClipboardShowCounterManagerFactory implements ShowCounterManagerFactory {

    public static final ClipboardShowCounterManagerFactory ON_FINISH_SESSION = new ClipboardShowCounterManagerFactory(1);
    public static final ClipboardShowCounterManagerFactory EVERY_SHOW = new ClipboardShowCounterManagerFactory(2);

    private final int mode;

    private ClipboardShowCounterManagerFactory(final int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public ShowCounterManager createManager(int providerId, @NonNull final SuggestProviderInternal.Parameters parameters, @NonNull final SuggestState suggestState) {
        // mode 2 counts every show, any other mode counts on session finish
        if (mode == 2) {
            return new ClipboardShowCounterManagerEveryShow(parameters);
        } else {
            return new ClipboardShowCounterManagerOnFinishSession(parameters);
        }
    }

}
