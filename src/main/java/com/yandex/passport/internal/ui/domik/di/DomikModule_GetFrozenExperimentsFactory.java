/*
 * Dagger factory that provides FrozenExperiments by calling DomikModule.getFrozenExperiments.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomikModule_GetFrozenExperimentsFactory implements Factory<FrozenExperiments> {
  private final DomikModule module;

  public DomikModule_GetFrozenExperimentsFactory(DomikModule module) {
    this.module = module;
  }

  @Override
  public FrozenExperiments get() {
    return provideFrozenExperiments(module);
  }

  public static FrozenExperiments provideFrozenExperiments(DomikModule module) {
    // checkNotNullFromComponent throws if the module returns null, so consumers never receive
    // null.
    return Preconditions.checkNotNullFromComponent(module.getFrozenExperiments());
  }

  public static DomikModule_GetFrozenExperimentsFactory create(DomikModule module) {
    return new DomikModule_GetFrozenExperimentsFactory(module);
  }
}
