/*
 * Static bridge that derives a SlothUiInteractor from a SlothSession through the module's
 * provideUiInteractor.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.SlothSession;
import com.yandex.passport.sloth.ui.SlothUiInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothUiInteractorFactory implements Factory<SlothUiInteractor> {
    /**
     * The session is passed straight through; a null interactor throws NullPointerException.
     */
    public static SlothUiInteractor provideSlothUiInteractor(StandaloneSlothComposeModule instance, SlothSession session) {
        return Preconditions.checkNotNullFromProvides(instance.provideUiInteractor(session));
    }
}
