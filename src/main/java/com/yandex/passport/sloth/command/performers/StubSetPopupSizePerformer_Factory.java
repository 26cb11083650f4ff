/*
 * Supplies StubSetPopupSizePerformer objects to Dagger. Its only input is the SlothParams. get()
 * resolves the stored params provider and passes the result to newInstance, which builds a new
 * performer on each call.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StubSetPopupSizePerformer_Factory implements Factory<StubSetPopupSizePerformer> {
  private final Provider<SlothParams> paramsProvider;

  public StubSetPopupSizePerformer_Factory(Provider<SlothParams> paramsProvider) {
    this.paramsProvider = paramsProvider;
  }

  @Override
  public StubSetPopupSizePerformer get() {
    // The params are resolved on every call, so a new performer gets the params binding's current
    // value.
    return newInstance(paramsProvider.get());
  }

  public static StubSetPopupSizePerformer_Factory create(Provider<SlothParams> paramsProvider) {
    return new StubSetPopupSizePerformer_Factory(paramsProvider);
  }

  public static StubSetPopupSizePerformer newInstance(SlothParams params) {
    return new StubSetPopupSizePerformer(params);
  }
}
