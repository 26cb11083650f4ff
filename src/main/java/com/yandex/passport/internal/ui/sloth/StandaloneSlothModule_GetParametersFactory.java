/*
 * Supplies the SlothParams of a StandaloneSlothModule: get() forwards to provideParameters, which
 * calls getParameters() on the module and fails fast with an exception when it returns null.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandaloneSlothModule_GetParametersFactory implements Factory<SlothParams> {
  private final StandaloneSlothModule module;

  public StandaloneSlothModule_GetParametersFactory(StandaloneSlothModule module) {
    this.module = module;
  }

  @Override
  public SlothParams get() {
    return provideParameters(module);
  }

  public static StandaloneSlothModule_GetParametersFactory create(StandaloneSlothModule module) {
    return new StandaloneSlothModule_GetParametersFactory(module);
  }

  /**
   * Each call asks the module again, so repeated get() calls return whatever getParameters()
   * yields at that moment.
   */
  public static SlothParams provideParameters(StandaloneSlothModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getParameters());
  }
}
