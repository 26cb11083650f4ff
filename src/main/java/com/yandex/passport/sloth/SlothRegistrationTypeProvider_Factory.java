/*
 * Builds a SlothRegistrationTypeProvider from the SlothFlags provider. get reads the flags and
 * makes a new instance on each call; the component uses this factory without DoubleCheck, so each
 * consumer gets its own instance.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.dependencies.SlothFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothRegistrationTypeProvider_Factory implements Factory<SlothRegistrationTypeProvider> {
  private final Provider<SlothFlags> flagsProvider;

  public SlothRegistrationTypeProvider_Factory(Provider<SlothFlags> flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public SlothRegistrationTypeProvider get() {
    return newInstance(flagsProvider.get());
  }

  public static SlothRegistrationTypeProvider_Factory create(Provider<SlothFlags> flagsProvider) {
    return new SlothRegistrationTypeProvider_Factory(flagsProvider);
  }

  public static SlothRegistrationTypeProvider newInstance(SlothFlags flags) {
    return new SlothRegistrationTypeProvider(flags);
  }
}
