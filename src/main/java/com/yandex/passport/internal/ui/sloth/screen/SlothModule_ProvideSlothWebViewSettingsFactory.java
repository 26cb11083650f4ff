/*
 * Selects SlothWebViewSettings from a map keyed by SlothVariant, through
 * SlothModule.provideWebViewSettings. get resolves the whole map from its provider and passes it
 * to the static provideSlothWebViewSettings. The module method decides how an entry is chosen;
 * this factory only checks that a non-null settings object comes back.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.sloth.data.SlothVariant;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothWebViewSettingsFactory implements Factory<SlothWebViewSettings> {
  private final SlothModule module;

  /**
   * This supplies the full variant-to-settings map, and the factory never reads the keys itself.
   */
  private final Provider<Map<SlothVariant, SlothWebViewSettings>> mapOfSlothVariantAndSlothWebViewSettingsProvider;

  public SlothModule_ProvideSlothWebViewSettingsFactory(SlothModule module,
      Provider<Map<SlothVariant, SlothWebViewSettings>> mapOfSlothVariantAndSlothWebViewSettingsProvider) {
    this.module = module;
    this.mapOfSlothVariantAndSlothWebViewSettingsProvider = mapOfSlothVariantAndSlothWebViewSettingsProvider;
  }

  @Override
  public SlothWebViewSettings get() {
    // The map is fetched anew on each get, so the map's contents at call time decide the result.
    return provideSlothWebViewSettings(module, mapOfSlothVariantAndSlothWebViewSettingsProvider.get());
  }

  public static SlothModule_ProvideSlothWebViewSettingsFactory create(SlothModule module,
      Provider<Map<SlothVariant, SlothWebViewSettings>> mapOfSlothVariantAndSlothWebViewSettingsProvider) {
    return new SlothModule_ProvideSlothWebViewSettingsFactory(module, mapOfSlothVariantAndSlothWebViewSettingsProvider);
  }

  public static SlothWebViewSettings provideSlothWebViewSettings(SlothModule instance,
      Map<SlothVariant, SlothWebViewSettings> map) {
    // A null return, whatever its cause inside the module, throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideWebViewSettings(map));
  }
}
