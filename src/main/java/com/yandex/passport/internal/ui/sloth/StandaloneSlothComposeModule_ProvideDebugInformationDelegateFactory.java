/*
 * Static bridge that asks StandaloneSlothComposeModule for the SlothDebugInformationDelegate
 * binding, handing it the concrete SlothDebugInformationDelegateImpl.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.dependencies.SlothDebugInformationDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideDebugInformationDelegateFactory implements Factory<SlothDebugInformationDelegate> {
    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null.
     */
    public static SlothDebugInformationDelegate provideDebugInformationDelegate(StandaloneSlothComposeModule instance, SlothDebugInformationDelegateImpl impl) {
        return Preconditions.checkNotNullFromProvides(instance.provideDebugInformationDelegate(impl));
    }
}
