/*
 * Supplies GetCustomEulaStringsCommandPerformer instances to Dagger. It pulls a SlothEulaSupport
 * from its provider and hands it to the performer constructor via newInstance.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.sloth.SlothEulaSupport;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCustomEulaStringsCommandPerformer_Factory implements Factory<GetCustomEulaStringsCommandPerformer> {
  private final Provider<SlothEulaSupport> supportProvider;

  public GetCustomEulaStringsCommandPerformer_Factory(Provider<SlothEulaSupport> supportProvider) {
    this.supportProvider = supportProvider;
  }

  /**
   * Nothing is cached here, so every get yields a fresh performer. Whether the SlothEulaSupport is
   * shared between performers depends only on how its provider is bound.
   */
  @Override
  public GetCustomEulaStringsCommandPerformer get() {
    return newInstance(supportProvider.get());
  }

  public static GetCustomEulaStringsCommandPerformer_Factory create(
      Provider<SlothEulaSupport> supportProvider) {
    return new GetCustomEulaStringsCommandPerformer_Factory(supportProvider);
  }

  public static GetCustomEulaStringsCommandPerformer newInstance(SlothEulaSupport support) {
    return new GetCustomEulaStringsCommandPerformer(support);
  }
}
