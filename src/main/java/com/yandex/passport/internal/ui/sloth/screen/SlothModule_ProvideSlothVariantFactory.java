/*
 * Derives a SlothVariant from SlothParams via SlothModule.provideVariant. get resolves the params
 * and forwards them to the static provideSlothVariant, which null-checks the variant before
 * returning it.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.data.SlothVariant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothVariantFactory implements Factory<SlothVariant> {
  private final SlothModule module;

  private final Provider<SlothParams> paramsProvider;

  public SlothModule_ProvideSlothVariantFactory(SlothModule module,
      Provider<SlothParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public SlothVariant get() {
    // The params are fetched per call, so the variant follows whatever SlothParams the provider
    // currently yields.
    return provideSlothVariant(module, paramsProvider.get());
  }

  public static SlothModule_ProvideSlothVariantFactory create(SlothModule module,
      Provider<SlothParams> paramsProvider) {
    return new SlothModule_ProvideSlothVariantFactory(module, paramsProvider);
  }

  public static SlothVariant provideSlothVariant(SlothModule instance, SlothParams params) {
    // A null variant throws NullPointerException instead of reaching the settings lookup.
    return Preconditions.checkNotNullFromProvides(instance.provideVariant(params));
  }
}
