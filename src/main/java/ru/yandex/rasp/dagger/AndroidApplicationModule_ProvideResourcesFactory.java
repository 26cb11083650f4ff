/*
 * Offers only a static helper that returns AndroidApplicationModule.getResources() and throws a
 * NullPointerException on null; the abstract class holds no state.
 */
package ru.yandex.rasp.dagger;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AndroidApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  public static Resources provideResources(AndroidApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.getResources());
  }
}
