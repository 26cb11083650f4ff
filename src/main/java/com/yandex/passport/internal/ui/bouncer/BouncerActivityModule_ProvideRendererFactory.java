/*
 * Adapts a BouncerRenderer into the Renderer<BouncerState> binding. get() resolves the renderer
 * provider, whose binding comes from BouncerActivityModule_ProvideRendererFactory's sibling
 * ProvideBouncerRendererFactory. It then hands the renderer to the module's provideRenderer and
 * rejects a null result.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.common.mvi.Renderer;
import com.yandex.passport.internal.ui.bouncer.model.BouncerState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BouncerActivityModule_ProvideRendererFactory implements Factory<Renderer<BouncerState>> {
  private final BouncerActivityModule module;

  private final Provider<BouncerRenderer> bouncerRendererProvider;

  public BouncerActivityModule_ProvideRendererFactory(
      BouncerActivityModule module,
      Provider<BouncerRenderer> bouncerRendererProvider) {
    this.module = module;
    this.bouncerRendererProvider = bouncerRendererProvider;
  }

  @Override
  public Renderer<BouncerState> get() {
    // The renderer provider is resolved on every get(), so any caching depends on how that
    // provider was bound.
    return provideRenderer(module, bouncerRendererProvider.get());
  }

  public static BouncerActivityModule_ProvideRendererFactory create(
      BouncerActivityModule module, Provider<BouncerRenderer> bouncerRendererProvider) {
    return new BouncerActivityModule_ProvideRendererFactory(module, bouncerRendererProvider);
  }

  /**
   * Static form for callers holding a renderer already; NullPointerException is thrown if the
   * module returns null.
   */
  public static Renderer<BouncerState> provideRenderer(
      BouncerActivityModule instance, BouncerRenderer bouncerRenderer) {
    return Preconditions.checkNotNullFromProvides(instance.provideRenderer(bouncerRenderer));
  }
}
