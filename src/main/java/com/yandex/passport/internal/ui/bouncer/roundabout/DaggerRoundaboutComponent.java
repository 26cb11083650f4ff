/*
 * Wires the objects behind RoundaboutSlab. A builder takes one RoundaboutDependencies object, and
 * the component built from it exposes the slab through getSlab. Construction runs initialize once,
 * which wraps each dependency getter in a small Provider adapter and then chains factories so that
 * every provider exists before the factory that needs it is created. Providers wrapped in
 * DoubleCheck hand out one shared instance per component, while the create-profile, add-new,
 * phonish, account and member-account slab providers build a new object on each get. No slab, UI
 * or adapter is created during initialize; the first getSlab call builds the graph.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.BadgesReporter;
import com.yandex.passport.internal.report.reporters.BouncerReporter;
import com.yandex.passport.internal.report.reporters.CreateProfileReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab_Factory;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab_Factory;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.CreateProfileSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.CreateProfileSlab_Factory;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.MemberAccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.MemberAccountSlab_Factory;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state; callers start from builder().
 */
public abstract class DaggerRoundaboutComponent {
  /**
   * Each call returns a fresh builder. Components built from separate builders therefore have
   * separate DoubleCheck caches and separate scoped instances.
   */
  public static RoundaboutComponent.Builder builder() {
    return new Builder();
  }

  /**
   * setDependencies must be called before build; it is the only input the builder takes.
   */
  private static final class Builder implements RoundaboutComponent.Builder {
    private RoundaboutDependencies dependencies;

    @Override
    public Builder setDependencies(RoundaboutDependencies dependencies) {
      // A null argument fails here with NullPointerException rather than later inside a provider.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public RoundaboutComponent build() {
      // Throws IllegalStateException if setDependencies was never called, so no component is built
      // without its source of external objects.
      Preconditions.checkBuilderRequirement(dependencies, RoundaboutDependencies.class);
      return new RoundaboutComponentImpl(dependencies);
    }
  }

  private static final class RoundaboutComponentImpl implements RoundaboutComponent {
    private final RoundaboutComponentImpl component = this;

    /**
     * Every provider field is assigned once in initialize, and getSlab depends on all of them
     * being set.
     */
    private Provider<BouncerActivity> bouncerActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<BouncerWishSource> wishSourceProvider;

    private Provider<CreateProfileReporter> createProfileReporterProvider;

    private Provider<CreateProfileSlab> createProfileSlabProvider;

    private Provider<AddNewSlab> addNewSlabProvider;

    /**
     * Scoped: one dialog provider per component, shared by PhonishSlab and AccountSlab.
     */
    private Provider<AccountDeleteDialogProvider> accountDeleteDialogProvider;

    private Provider<PhonishSlab> phonishSlabProvider;

    private Provider<AccountSlab> accountSlabProvider;

    private Provider<MemberAccountSlab> memberAccountSlabProvider;

    /**
     * Scoped adapter given to both the inner UI and account processing, so both work with the same
     * adapter instance.
     */
    private Provider<RoundaboutAdapter> roundaboutAdapterProvider;

    private Provider<RoundaboutInnerUi> roundaboutInnerUiProvider;

    private Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

    private Provider<UiLanguageProvider> uiLanguageProviderProvider;

    private Provider<YandexLogoSlab> yandexLogoSlabProvider;

    private Provider<CustomLogoSlab> customLogoSlabProvider;

    private Provider<Properties> passportPropertiesProvider;

    private Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

    private Provider<RoundaboutFullscreenUi> roundaboutFullscreenUiProvider;

    private Provider<RoundaboutBottomsheetUi> roundaboutBottomsheetUiProvider;

    private Provider<CoroutineDispatchers> coroutineDispatchersProvider;

    private Provider<BouncerReporter> reporterProvider;

    private Provider<FlagRepository> flagRepositoryProvider;

    private Provider<RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

    private Provider<BadgesReporter> badgesReporterProvider;

    /**
     * Scoped, so repeated getSlab calls return the same slab.
     */
    private Provider<RoundaboutSlab> roundaboutSlabProvider;

    private RoundaboutComponentImpl(RoundaboutDependencies dependenciesParam) {
      // All providers are set up before the constructor returns, so getSlab works right after
      // build.
      initialize(dependenciesParam);
    }

    @Override
    public RoundaboutSlab getSlab() {
      // The first call builds the slab and whatever it pulls in. Later calls return the instance
      // cached by DoubleCheck.
      return roundaboutSlabProvider.get();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RoundaboutDependencies dependenciesParam) {
      // External objects are adapted first because the factories below take these providers as
      // arguments. Creating a factory before a provider it needs would pass a still-null field
      // into it.
      this.bouncerActivityProvider = new GetBouncerActivityProvider(dependenciesParam);
      this.activityProvider = new GetActivityProvider(dependenciesParam);
      this.wishSourceProvider = new GetWishSourceProvider(dependenciesParam);
      this.createProfileReporterProvider = new GetCreateProfileReporterProvider(dependenciesParam);
      // Unscoped, so each get returns a new CreateProfileSlab. The add-new, phonish, account and
      // member-account slab providers behave the same way.
      this.createProfileSlabProvider = CreateProfileSlab_Factory.create(activityProvider, wishSourceProvider, createProfileReporterProvider);
      this.addNewSlabProvider = AddNewSlab_Factory.create(activityProvider, wishSourceProvider);
      // Must exist before the phonish and account slab providers, which take it as an argument.
      // DoubleCheck makes both slab kinds share one dialog provider instance.
      this.accountDeleteDialogProvider = DoubleCheck.provider(AccountDeleteDialogProvider_Factory.create(activityProvider, wishSourceProvider));
      this.phonishSlabProvider = PhonishSlab_Factory.create(activityProvider, wishSourceProvider, accountDeleteDialogProvider);
      this.accountSlabProvider = AccountSlab_Factory.create(activityProvider, wishSourceProvider, accountDeleteDialogProvider);
      this.memberAccountSlabProvider = MemberAccountSlab_Factory.create(activityProvider, wishSourceProvider);
      // The adapter receives the slab providers themselves rather than slabs, so it can request
      // new slabs whenever it needs them. DoubleCheck keeps the adapter itself single per
      // component.
      this.roundaboutAdapterProvider = DoubleCheck.provider(RoundaboutAdapter_Factory.create(createProfileSlabProvider, addNewSlabProvider, phonishSlabProvider, accountSlabProvider, memberAccountSlabProvider));
      // Inner UI and account processing both receive this same scoped adapter provider.
      this.roundaboutInnerUiProvider = DoubleCheck.provider(RoundaboutInnerUi_Factory.create(activityProvider, roundaboutAdapterProvider));
      this.whiteLabelLogoSlabProvider = DoubleCheck.provider(WhiteLabelLogoSlab_Factory.create(activityProvider));
      this.uiLanguageProviderProvider = new GetUiLanguageProviderProvider(dependenciesParam);
      // Of the objects built here, only the Yandex logo slab takes the UI language provider.
      this.yandexLogoSlabProvider = DoubleCheck.provider(YandexLogoSlab_Factory.create(activityProvider, uiLanguageProviderProvider));
      this.customLogoSlabProvider = DoubleCheck.provider(CustomLogoSlab_Factory.create(activityProvider));
      this.passportPropertiesProvider = new GetPassportPropertiesProvider(dependenciesParam);
      // Combines the inner UI, the wish source, the three logo slabs and the passport properties.
      // All six inputs are providers, so none is resolved until the inner slab is first requested.
      this.roundaboutInnerSlabProvider = DoubleCheck.provider(RoundaboutInnerSlab_Factory.create(roundaboutInnerUiProvider, wishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider, passportPropertiesProvider));
      this.roundaboutFullscreenUiProvider = DoubleCheck.provider(RoundaboutFullscreenUi_Factory.create(activityProvider));
      this.roundaboutBottomsheetUiProvider = DoubleCheck.provider(RoundaboutBottomsheetUi_Factory.create(activityProvider));
      this.coroutineDispatchersProvider = new GetCoroutineDispatchersProvider(dependenciesParam);
      this.reporterProvider = new GetReporterProvider(dependenciesParam);
      this.flagRepositoryProvider = new GetFlagRepositoryProvider(dependenciesParam);
      // Receives the same scoped adapter as the inner UI, plus the dispatchers, bouncer reporter
      // and flags adapted from the dependencies.
      this.roundaboutAccountProcessingProvider = DoubleCheck.provider(RoundaboutAccountProcessing_Factory.create(coroutineDispatchersProvider, roundaboutAdapterProvider, reporterProvider, flagRepositoryProvider));
      this.badgesReporterProvider = new GetBadgesReporterProvider(dependenciesParam);
      // Comes last because it depends on the inner slab, both screen UIs and account processing.
      // It shares the bouncer reporter provider with account processing.
      this.roundaboutSlabProvider = DoubleCheck.provider(RoundaboutSlab_Factory.create(bouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, wishSourceProvider, reporterProvider, badgesReporterProvider));
    }

    /**
     * Each Get*Provider class forwards one RoundaboutDependencies getter on every get, with no
     * caching. It throws NullPointerException if that getter returns null.
     */
    private static final class GetBouncerActivityProvider implements Provider<BouncerActivity> {
      private final RoundaboutDependencies dependencies;

      GetBouncerActivityProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public BouncerActivity get() {
        // The roundabout slab gets BouncerActivity through this provider, separate from the plain
        // Activity provider below, though both read the same dependencies object.
        return Preconditions.checkNotNullFromComponent(dependencies.getBouncerActivity());
      }
    }

    private static final class GetActivityProvider implements Provider<Activity> {
      private final RoundaboutDependencies dependencies;

      GetActivityProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Activity get() {
        // The plain Activity is the input used most in initialize: the item slabs, dialog
        // provider, logo slabs, inner UI and both screen UIs take it.
        return Preconditions.checkNotNullFromComponent(dependencies.getActivity());
      }
    }

    private static final class GetWishSourceProvider implements Provider<BouncerWishSource> {
      private final RoundaboutDependencies dependencies;

      GetWishSourceProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public BouncerWishSource get() {
        // Read anew on every get. DoubleCheck-wrapped consumers read it once, while the unscoped
        // item slabs read it each time one is built.
        return Preconditions.checkNotNullFromComponent(dependencies.getWishSource());
      }
    }

    private static final class GetCreateProfileReporterProvider implements Provider<CreateProfileReporter> {
      private final RoundaboutDependencies dependencies;

      GetCreateProfileReporterProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CreateProfileReporter get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getCreateProfileReporter());
      }
    }

    private static final class GetUiLanguageProviderProvider implements Provider<UiLanguageProvider> {
      private final RoundaboutDependencies dependencies;

      GetUiLanguageProviderProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public UiLanguageProvider get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getUiLanguageProvider());
      }
    }

    private static final class GetPassportPropertiesProvider implements Provider<Properties> {
      private final RoundaboutDependencies dependencies;

      GetPassportPropertiesProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Properties get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getPassportProperties());
      }
    }

    private static final class GetCoroutineDispatchersProvider implements Provider<CoroutineDispatchers> {
      private final RoundaboutDependencies dependencies;

      GetCoroutineDispatchersProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CoroutineDispatchers get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getCoroutineDispatchers());
      }
    }

    private static final class GetReporterProvider implements Provider<BouncerReporter> {
      private final RoundaboutDependencies dependencies;

      GetReporterProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public BouncerReporter get() {
        // The same provider feeds both account processing and the roundabout slab.
        return Preconditions.checkNotNullFromComponent(dependencies.getReporter());
      }
    }

    private static final class GetFlagRepositoryProvider implements Provider<FlagRepository> {
      private final RoundaboutDependencies dependencies;

      GetFlagRepositoryProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FlagRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getFlagRepository());
      }
    }

    private static final class GetBadgesReporterProvider implements Provider<BadgesReporter> {
      private final RoundaboutDependencies dependencies;

      GetBadgesReporterProvider(RoundaboutDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public BadgesReporter get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getBadgesReporter());
      }
    }
  }
}
