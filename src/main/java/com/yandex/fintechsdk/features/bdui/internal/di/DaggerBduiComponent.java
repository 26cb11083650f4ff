/*
 * Wires the object graph for the server-driven UI feature, using Dagger's runtime helpers. A
 * factory null-checks the supplied BduiDependencies and builds a component. The component's
 * constructor only links provider objects: 34 cached action infos, the handlers behind them, a few
 * cached holder objects, and adapters that read from the dependencies. Nothing real is built until
 * createViewModel asks for the action set. That call builds each action once and then reuses it.
 * Each view model still gets a fresh error handler and configuration map, plus the holder
 * instances that the handlers also hold.
 */
package com.yandex.fintechsdk.features.bdui.internal.di;

import android.content.Context;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter;
import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration;
import com.yandex.fintechsdk.core.bdui.api.customview.factory.CustomViewFactoryDelegateCreator;
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory;
import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled;
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride;
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraHeadersProvider;
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraQueriesProvider;
import com.yandex.fintechsdk.core.bdui.api.performance.FirstInteractionEventsListener;
import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener;
import com.yandex.fintechsdk.core.bdui.api.performance.SdkLoadingFinishedListener;
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery;
import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled;
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider;
import com.yandex.fintechsdk.core.navigation.api.Router;
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi;
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder;
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.region.Region;
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies;
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiHostUrlProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator;
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideAuthorizeActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideCancellableDelayedActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideCustomHideOverlayActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideFTRequestActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideFinishFlowActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideGetViewCoordinatesActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideGooglePayActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideHideCutoutActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideObtainAuthActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideOpenBrowserActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideOpenDeeplinkActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideOpenPayCardActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideOpenPlusActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvidePollPayCardActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvidePopToRootActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideProtectScreenRecordingActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideReloadWidgetActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideSendAnalyticsEventActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideSendExternalEventActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideSendTransportBannerReloadActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideSetBrightnessActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideShowCutoutActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideShowNativeScreenActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTerminalStateActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTopUpPayCardActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTransportFinishNfcActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTransportReadBlocksActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTransportReadCardActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.action.BduiActionsModule_ProvideTransportWriteBlocksActionFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.coroutine.BduiCoroutineModule;
import com.yandex.fintechsdk.features.bdui.internal.di.coroutine.BduiCoroutineModule_ProvideIoDispatcherFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.customview.BduiCustomViewModule_Companion_ProvideCardInputViewConfigurationFactory;
import com.yandex.fintechsdk.features.bdui.internal.di.customview.BduiCustomViewModule_Companion_ProvideWebViewConfigurationFactory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics.SendAnalyticsEventActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize.FTAuthorizeActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness.ScreenBrightnessStateHolder_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness.SetBrightnessActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.ChromeTabLaunchActionsStore;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.ChromeTabLaunchActionsStore_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open.OpenPayCardActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll.PollPayCardActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.topup.TopUpPayCardActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.HideCutoutActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.ShowCutoutActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink.DeeplinkExecutor_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink.OpenDeeplinkActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable.CancellableDelayedActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengePubkeyActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengeSignatureActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction.ExecuteOnWidgetDivActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow.FinishFlowActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester.FTRequestActionRequester_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.DtoHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.DtoNodeProcessor_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay.GooglePayActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay.CustomHideOverlayActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot.PopToRootActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth.ObtainAuthActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus.OpenPlusActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake.CanMakeExternalRedirectActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget.ReloadWidgetActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording.ProtectScreenRecordingActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent.SendExternalEventActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen.ShowNativeScreenActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate.TerminalStateActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerReloadActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerSaveToLocalActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportFinishNfcActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadBlocksActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadCardActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportWriteBlocksActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates.GetViewCoordinatesBduiActionHandler_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.CustomViewFactoryDelegateCreatorImpl_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.error.BduiErrorHandlerImpl;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.BduiViewModel;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithoutInsetsProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithoutInsetsProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentManagerProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentManagerProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.RouterProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.RouterProvider_Factory;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Raw Provider fields and raw Set and Map returns need the unchecked and rawtypes suppressions,
 * and each get() result is cast back to its concrete type at the call site.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "checkstyle:TypeName",
        "checkstyle:LineLength"
})
public abstract class DaggerBduiComponent {
    // Entry point for callers. Each call returns a new stateless factory, and every create on it
    // builds an independent graph with its own cached singletons.
    public static BduiComponent.Factory createFactory() {
        return new Factory();
    }

    // Stateless, so one instance can create any number of components; two components built from
    // the same dependencies share no cached objects.
    private static final class Factory implements BduiComponent.Factory {
        @Override
        public BduiComponent create(BduiDependencies bduiDependencies) {
            // Fails fast with a NullPointerException before any module or provider exists, so a
            // component never holds null dependencies.
            Preconditions.checkNotNull(bduiDependencies);
            // Both modules are created fresh here, so a module instance belongs to exactly one
            // component and its provider methods see no state from other components.
            return new BduiComponentImpl(new BduiActionsModule(), new BduiCoroutineModule(), bduiDependencies);
        }
    }

    // Holds the wiring for one feature instance. Every field is assigned once during construction,
    // and after that only the providers' get() calls create objects, lazily.
    private static final class BduiComponentImpl implements BduiComponent {
        /**
         * The only link to the host. It is never copied into local state, so every Get* adapter
         * and every createViewModel call asks it again for the current value.
         */
        private final BduiDependencies dependencies;

        /**
         * A self-reference equal to this. createActionSet reads the cached action providers
         * through it.
         */
        private final BduiComponentImpl component = this;

        /**
         * Reads analytics from the dependencies on every get. It is shared by the send-analytics,
         * FT request, device pubkey, device challenge signature and obtain-auth handlers.
         */
        Provider analyticsProvider;

        /**
         * Unscoped, so each get builds a new handler. In practice only the cached action below
         * asks it, and only on that action's first build.
         */
        Provider sendAnalyticsEventActionHandler;

        /**
         * The pattern for every *Action field: the module turns a handler provider into a
         * BduiActionInfo, and DoubleCheck caches the first result for this component's lifetime.
         */
        Provider sendAnalyticsEventAction;

        Provider authRepositoryProvider;

        /**
         * Cached, so the open-browser handler and every view model hold one shared store instance.
         */
        Provider chromeTabLaunchActionsStore;

        /**
         * A cached holder shared by the deeplink executor, the open-browser,
         * can-make-external-redirect and open-plus handlers, and the view model. Whatever one of
         * them stores there, the others can see.
         */
        Provider contextProvider;

        Provider environmentProvider;

        Provider passportAdapterProvider;

        Provider regionProvider;

        Provider openBrowserActionHandler;

        Provider openBrowserAction;

        Provider deeplinkExecutor;

        Provider openDeeplinkActionHandler;

        Provider openDeeplinkAction;

        Provider bduiActionsDelegateProvider;

        /**
         * Passes dependencies.flexAdapter() through with no null check, so handlers built from it
         * can receive null. This provider feeds more handlers than any other.
         */
        Provider flexAdapterProvider;

        Provider finishFlowActionHandler;

        Provider finishFlowAction;

        Provider customHideOverlayActionHandler;

        Provider customHideOverlayAction;

        Provider popToRootActionHandler;

        Provider popToRootAction;

        Provider canMakeExternalRedirectActionHandler;

        Provider canMakeExternalRedirectAction;

        Provider showCutoutActionHandler;

        Provider showCutoutAction;

        Provider hideCutoutActionHandler;

        Provider hideCutoutAction;

        /**
         * A cached holder that the open-pay-card and top-up handlers share with the view model.
         * The same holds for the activity and scope holders below.
         */
        Provider containerWithInsetsProvider;

        /**
         * Shared by the open-pay-card, top-up, cancellable-delayed, device challenge signature,
         * set-brightness and protect-screen-recording handlers, and by the view model.
         */
        Provider fragmentActivityProvider;

        /**
         * Shared by the open-pay-card, poll-pay-card, top-up, open-plus, cancellable-delayed, FT
         * request and obtain-auth handlers, and by the view model.
         */
        Provider viewModelScopeProvider;

        Provider ybAdapterProvider;

        Provider openPayCardActionHandler;

        Provider openPayCardAction;

        Provider pollPayCardActionHandler;

        Provider pollPayCardAction;

        Provider topUpPayCardActionHandler;

        Provider topUpPayCardAction;

        Provider plusAdapterProvider;

        Provider openPlusActionHandler;

        Provider openPlusAction;

        /**
         * The only handler field wrapped in DoubleCheck, so its single instance is cached apart
         * from the action that uses it.
         */
        Provider cancellableDelayedActionHandler;

        Provider cancellableDelayedAction;

        Provider authTokenProviderProvider;

        /**
         * Unscoped. The FT request requester and the FT request handler each ask it when they are
         * built, so they can end up with separate DtoHandler instances.
         */
        Provider dtoHandler;

        Provider defaultNetworkApiProvider;

        Provider ftRequestActionRequester;

        Provider ftRequestActionHandler;

        Provider ftRequestAction;

        Provider devicePubkeyProviderProvider;

        Provider deviceChallengePubkeyActionHandler;

        Provider devicePubkeyAction;

        Provider deviceChallengeSignatureProviderProvider;

        Provider deviceChallengeSignatureActionHandler;

        Provider deviceChallengeSignatureAction;

        Provider terminalStateActionHandler;

        Provider terminalStateAction;

        Provider sendExternalEventActionHandler;

        Provider sendExternalEventAction;

        /**
         * Cached, so every set-brightness handler built by this component works against one
         * brightness state object.
         */
        Provider screenBrightnessStateHolder;

        Provider setBrightnessActionHandler;

        Provider setBrightnessAction;

        Provider protectScreenRecordingActionHandler;

        Provider protectScreenRecordingAction;

        Provider showNativeScreenActionHandler;

        Provider showNativeScreenAction;

        Provider googlePayDependenciesProvider;

        Provider googlePayActionHandler;

        Provider googlePayAction;

        Provider nfcControllerProvider;

        Provider transportFinishNfcActionHandler;

        Provider transportFinishNfcAction;

        Provider transportBannerRepositoryProvider;

        Provider sendTransportBannerReloadActionHandler;

        Provider sendTransportBannerReloadAction;

        Provider sendTransportBannerSaveToLocalActionHandler;

        Provider sendTransportBannerSaveToLocalAction;

        Provider transportReadBlocksActionHandler;

        Provider transportReadBlocksAction;

        Provider transportReadCardActionHandler;

        Provider transportReadCardAction;

        Provider transportWriteBlocksActionHandler;

        Provider transportWriteBlocksAction;

        Provider reloadWidgetActionHandler;

        Provider reloadWidgetAction;

        Provider executeOnWidgetDivActionHandler;

        Provider executeOnWidgetDivAction;

        Provider authorizeActionHandler;

        Provider authorizeAction;

        /**
         * Comes from the host's application context, unlike contextProvider, which is a cached
         * holder owned by this component. Only the obtain-auth handler uses this one.
         */
        Provider applicationContextProvider;

        /**
         * Comes from the coroutine module without caching. Only the obtain-auth handler uses it.
         */
        Provider ioDispatcherProvider;

        Provider obtainAuthActionHandler;

        Provider obtainAuthAction;

        Provider getViewCoordinatesActionHandler;

        Provider getViewCoordinatesAction;

        /**
         * Used only by createViewModel, as are the next three fields. No action handler depends on
         * them.
         */
        Provider containerWithoutInsetsProvider;

        Provider customViewFactoryDelegateCreatorImpl;

        Provider fragmentManagerProvider;

        Provider routerProvider;

        /**
         * Four steps split one long wiring sequence, and the later steps read fields assigned by
         * the earlier ones. Each factory create stores the provider reference it is given at that
         * moment. If the order of steps changed, or a line moved above the field assignment it
         * reads, a factory would capture null and fail only when its get() later runs.
         */
        BduiComponentImpl(
                BduiActionsModule bduiActionsModule,
                BduiCoroutineModule bduiCoroutineModuleParam,
                BduiDependencies bduiDependenciesParam
        ) {
            // Stored first because the init steps below receive the same object as a parameter,
            // and later methods read it from this field.
            this.dependencies = bduiDependenciesParam;
            initCoreActions(bduiActionsModule, bduiCoroutineModuleParam, bduiDependenciesParam);
            initRequestActions(bduiActionsModule, bduiCoroutineModuleParam, bduiDependenciesParam);
            initDeviceActions(bduiActionsModule, bduiCoroutineModuleParam, bduiDependenciesParam);
            initTransportActions(bduiActionsModule, bduiCoroutineModuleParam, bduiDependenciesParam);
        }

        /**
         * Wires the analytics, browser, deeplink, flow, overlay, redirect and cutout handlers. It
         * ends by creating the show-cutout handler, whose cached action is wrapped in the next
         * step.
         */
        private void initCoreActions(BduiActionsModule bduiActionsModule, BduiCoroutineModule bduiCoroutineModuleParam, BduiDependencies bduiDependenciesParam) {
            // An adapter like this reads the dependency on each get(), so a missing value surfaces
            // when the first action using it is built. That happens at the first createViewModel,
            // not here.
            this.analyticsProvider = new GetAnalyticsProvider(bduiDependenciesParam);
            this.sendAnalyticsEventActionHandler = SendAnalyticsEventActionHandler_Factory.create(this.analyticsProvider);
            this.sendAnalyticsEventAction = DoubleCheck.provider(BduiActionsModule_ProvideSendAnalyticsEventActionFactory.create(bduiActionsModule, this.sendAnalyticsEventActionHandler));
            this.authRepositoryProvider = new GetAuthRepositoryProvider(bduiDependenciesParam);
            // The store and context holder are cached because they are handed both to handlers and
            // to the view model, and both sides must see the same instance.
            this.chromeTabLaunchActionsStore = DoubleCheck.provider(ChromeTabLaunchActionsStore_Factory.create());
            this.contextProvider = DoubleCheck.provider(ContextProvider_Factory.create());
            this.environmentProvider = new GetEnvironmentProvider(bduiDependenciesParam);
            this.passportAdapterProvider = new GetPassportAdapterProvider(bduiDependenciesParam);
            this.regionProvider = new GetRegionProvider(bduiDependenciesParam);
            // Six inputs. The cached store and context holder are shared, while the auth
            // repository, environment, passport adapter and region are read from the dependencies
            // when a handler is built.
            this.openBrowserActionHandler = OpenBrowserActionHandler_Factory.create(this.authRepositoryProvider, this.chromeTabLaunchActionsStore, this.contextProvider, this.environmentProvider, this.passportAdapterProvider, this.regionProvider);
            this.openBrowserAction = DoubleCheck.provider(BduiActionsModule_ProvideOpenBrowserActionFactory.create(bduiActionsModule, this.openBrowserActionHandler));
            // The deeplink executor shares the cached context holder, so it reaches whatever
            // context the view model side placed there.
            this.deeplinkExecutor = DeeplinkExecutor_Factory.create(this.contextProvider);
            this.openDeeplinkActionHandler = OpenDeeplinkActionHandler_Factory.create(this.deeplinkExecutor);
            this.openDeeplinkAction = DoubleCheck.provider(BduiActionsModule_ProvideOpenDeeplinkActionFactory.create(bduiActionsModule, this.openDeeplinkActionHandler));
            // The actions delegate goes through a null-checking adapter. The flex adapter, next,
            // has no null check.
            this.bduiActionsDelegateProvider = new GetBduiActionsDelegateProvider(bduiDependenciesParam);
            this.flexAdapterProvider = new GetFlexAdapterProvider(bduiDependenciesParam);
            // Finish-flow is one of the handlers that depend on both the actions delegate and the
            // flex adapter.
            this.finishFlowActionHandler = FinishFlowActionHandler_Factory.create(this.bduiActionsDelegateProvider, this.flexAdapterProvider);
            this.finishFlowAction = DoubleCheck.provider(BduiActionsModule_ProvideFinishFlowActionFactory.create(bduiActionsModule, this.finishFlowActionHandler));
            this.customHideOverlayActionHandler = CustomHideOverlayActionHandler_Factory.create(this.flexAdapterProvider);
            this.customHideOverlayAction = DoubleCheck.provider(BduiActionsModule_ProvideCustomHideOverlayActionFactory.create(bduiActionsModule, this.customHideOverlayActionHandler));
            this.popToRootActionHandler = PopToRootActionHandler_Factory.create(this.flexAdapterProvider);
            this.popToRootAction = DoubleCheck.provider(BduiActionsModule_ProvidePopToRootActionFactory.create(bduiActionsModule, this.popToRootActionHandler));
            // Needs both the shared context holder and the flex adapter.
            this.canMakeExternalRedirectActionHandler = CanMakeExternalRedirectActionHandler_Factory.create(this.contextProvider, this.flexAdapterProvider);
            this.canMakeExternalRedirectAction = DoubleCheck.provider(BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory.create(bduiActionsModule, this.canMakeExternalRedirectActionHandler));
            // Assigned here but wrapped into a cached action only in initRequestActions, so this
            // line must run before that method.
            this.showCutoutActionHandler = ShowCutoutActionHandler_Factory.create(this.bduiActionsDelegateProvider);
        }

        /**
         * Continues from initCoreActions. Its first line reads showCutoutActionHandler, assigned
         * at the end of that method. It then wires the pay-card, plus, delayed-action and FT
         * request chains.
         */
        private void initRequestActions(BduiActionsModule bduiActionsModule, BduiCoroutineModule bduiCoroutineModuleParam, BduiDependencies bduiDependenciesParam) {
            this.showCutoutAction = DoubleCheck.provider(BduiActionsModule_ProvideShowCutoutActionFactory.create(bduiActionsModule, this.showCutoutActionHandler));
            this.hideCutoutActionHandler = HideCutoutActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.hideCutoutAction = DoubleCheck.provider(BduiActionsModule_ProvideHideCutoutActionFactory.create(bduiActionsModule, this.hideCutoutActionHandler));
            // These three holders are cached; each is created on its first get and then reused by
            // every handler and view model of this component.
            this.containerWithInsetsProvider = DoubleCheck.provider(ContainerWithInsetsProvider_Factory.create());
            this.fragmentActivityProvider = DoubleCheck.provider(FragmentActivityProvider_Factory.create());
            this.viewModelScopeProvider = DoubleCheck.provider(ViewModelScopeProvider_Factory.create());
            // Feeds the open, poll and top-up pay-card handlers.
            this.ybAdapterProvider = new GetYbSdkAdapterProvider(bduiDependenciesParam);
            // The open and top-up handlers receive the same four providers, so they share the
            // container, activity and scope holders.
            this.openPayCardActionHandler = OpenPayCardActionHandler_Factory.create(this.containerWithInsetsProvider, this.fragmentActivityProvider, this.viewModelScopeProvider, this.ybAdapterProvider);
            this.openPayCardAction = DoubleCheck.provider(BduiActionsModule_ProvideOpenPayCardActionFactory.create(bduiActionsModule, this.openPayCardActionHandler));
            this.pollPayCardActionHandler = PollPayCardActionHandler_Factory.create(this.flexAdapterProvider, this.viewModelScopeProvider, this.ybAdapterProvider);
            this.pollPayCardAction = DoubleCheck.provider(BduiActionsModule_ProvidePollPayCardActionFactory.create(bduiActionsModule, this.pollPayCardActionHandler));
            this.topUpPayCardActionHandler = TopUpPayCardActionHandler_Factory.create(this.containerWithInsetsProvider, this.fragmentActivityProvider, this.viewModelScopeProvider, this.ybAdapterProvider);
            this.topUpPayCardAction = DoubleCheck.provider(BduiActionsModule_ProvideTopUpPayCardActionFactory.create(bduiActionsModule, this.topUpPayCardActionHandler));
            // Feeds only the open-plus handler.
            this.plusAdapterProvider = new GetPlusAdapterProvider(bduiDependenciesParam);
            this.openPlusActionHandler = OpenPlusActionHandler_Factory.create(this.authRepositoryProvider, this.contextProvider, this.environmentProvider, this.plusAdapterProvider, this.viewModelScopeProvider);
            this.openPlusAction = DoubleCheck.provider(BduiActionsModule_ProvideOpenPlusActionFactory.create(bduiActionsModule, this.openPlusActionHandler));
            // Caching the handler means the cancellable-delayed action and any later get share one
            // handler. This may matter if it tracks pending work across calls.
            this.cancellableDelayedActionHandler = DoubleCheck.provider(CancellableDelayedActionHandler_Factory.create(this.fragmentActivityProvider, this.viewModelScopeProvider));
            this.cancellableDelayedAction = DoubleCheck.provider(BduiActionsModule_ProvideCancellableDelayedActionFactory.create(bduiActionsModule, this.cancellableDelayedActionHandler));
            this.authTokenProviderProvider = new GetAuthTokenProviderProvider(bduiDependenciesParam);
            // The node processor factory is built inline and not stored, because nothing else in
            // this component needs it.
            this.dtoHandler = DtoHandler_Factory.create(this.authTokenProviderProvider, DtoNodeProcessor_Factory.create(), this.flexAdapterProvider);
            this.defaultNetworkApiProvider = new GetDefaultNetworkApiProvider(bduiDependenciesParam);
            // The requester sends requests through the network API taken from the dependencies,
            // and transforms data through a DtoHandler.
            this.ftRequestActionRequester = FTRequestActionRequester_Factory.create(this.defaultNetworkApiProvider, this.dtoHandler);
            // The handler gets both the DtoHandler provider and the requester, so DTO handling
            // reaches it both directly and through the requester.
            this.ftRequestActionHandler = FTRequestActionHandler_Factory.create(this.analyticsProvider, this.dtoHandler, this.flexAdapterProvider, this.ftRequestActionRequester, this.viewModelScopeProvider);
            this.ftRequestAction = DoubleCheck.provider(BduiActionsModule_ProvideFTRequestActionFactory.create(bduiActionsModule, this.ftRequestActionHandler));
            // Assigned here and read at the start of initDeviceActions, so it must stay ahead of
            // that method's first line.
            this.devicePubkeyProviderProvider = new GetDevicePubkeyProviderProvider(bduiDependenciesParam);
        }

        /**
         * Wires the device-challenge, terminal-state, external-event, brightness,
         * screen-recording, native-screen, payment, NFC-finish and banner-reload chains, in that
         * order.
         */
        private void initDeviceActions(BduiActionsModule bduiActionsModule, BduiCoroutineModule bduiCoroutineModuleParam, BduiDependencies bduiDependenciesParam) {
            // Relies on devicePubkeyProviderProvider from the previous step being assigned
            // already.
            this.deviceChallengePubkeyActionHandler = DeviceChallengePubkeyActionHandler_Factory.create(this.analyticsProvider, this.devicePubkeyProviderProvider, this.flexAdapterProvider);
            this.devicePubkeyAction = DoubleCheck.provider(BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory.create(bduiActionsModule, this.deviceChallengePubkeyActionHandler));
            // Fetched lazily, so a null signature provider throws only when the signature action
            // is first built.
            this.deviceChallengeSignatureProviderProvider = new GetDeviceChallengeSignatureProviderProvider(bduiDependenciesParam);
            this.deviceChallengeSignatureActionHandler = DeviceChallengeSignatureActionHandler_Factory.create(this.analyticsProvider, this.flexAdapterProvider, this.fragmentActivityProvider, this.deviceChallengeSignatureProviderProvider);
            this.deviceChallengeSignatureAction = DoubleCheck.provider(BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory.create(bduiActionsModule, this.deviceChallengeSignatureActionHandler));
            this.terminalStateActionHandler = TerminalStateActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.terminalStateAction = DoubleCheck.provider(BduiActionsModule_ProvideTerminalStateActionFactory.create(bduiActionsModule, this.terminalStateActionHandler));
            this.sendExternalEventActionHandler = SendExternalEventActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.sendExternalEventAction = DoubleCheck.provider(BduiActionsModule_ProvideSendExternalEventActionFactory.create(bduiActionsModule, this.sendExternalEventActionHandler));
            // The brightness state holder is cached so every set-brightness handler shares one
            // state object. The handler itself stays unscoped.
            this.screenBrightnessStateHolder = DoubleCheck.provider(ScreenBrightnessStateHolder_Factory.create());
            // Combines the shared activity holder with the shared brightness state.
            this.setBrightnessActionHandler = SetBrightnessActionHandler_Factory.create(this.fragmentActivityProvider, this.screenBrightnessStateHolder);
            this.setBrightnessAction = DoubleCheck.provider(BduiActionsModule_ProvideSetBrightnessActionFactory.create(bduiActionsModule, this.setBrightnessActionHandler));
            this.protectScreenRecordingActionHandler = ProtectScreenRecordingActionHandler_Factory.create(this.fragmentActivityProvider);
            this.protectScreenRecordingAction = DoubleCheck.provider(BduiActionsModule_ProvideProtectScreenRecordingActionFactory.create(bduiActionsModule, this.protectScreenRecordingActionHandler));
            // Reuses the open-browser handler provider from initCoreActions rather than another
            // dependency. Because that provider is unscoped, the handler built for this action is
            // separate from the one behind openBrowserAction.
            this.showNativeScreenActionHandler = ShowNativeScreenActionHandler_Factory.create(this.openBrowserActionHandler);
            this.showNativeScreenAction = DoubleCheck.provider(BduiActionsModule_ProvideShowNativeScreenActionFactory.create(bduiActionsModule, this.showNativeScreenActionHandler));
            // Feeds only the payment action handler below.
            this.googlePayDependenciesProvider = new GetGooglePayDepsProviderProvider(bduiDependenciesParam);
            this.googlePayActionHandler = GooglePayActionHandler_Factory.create(this.flexAdapterProvider, this.googlePayDependenciesProvider);
            this.googlePayAction = DoubleCheck.provider(BduiActionsModule_ProvideGooglePayActionFactory.create(bduiActionsModule, this.googlePayActionHandler));
            // Shared by all four NFC transport handlers, the one here and the three in
            // initTransportActions, so it must be assigned before that method runs.
            this.nfcControllerProvider = new GetNfcControllerProviderProvider(bduiDependenciesParam);
            this.transportFinishNfcActionHandler = TransportFinishNfcActionHandler_Factory.create(this.nfcControllerProvider);
            this.transportFinishNfcAction = DoubleCheck.provider(BduiActionsModule_ProvideTransportFinishNfcActionFactory.create(bduiActionsModule, this.transportFinishNfcActionHandler));
            // Also read by the save-to-local handler in initTransportActions, which depends on
            // this assignment coming first.
            this.transportBannerRepositoryProvider = new GetTransportBannerRepositoryProvider(bduiDependenciesParam);
            this.sendTransportBannerReloadActionHandler = SendTransportBannerReloadActionHandler_Factory.create(this.transportBannerRepositoryProvider);
            this.sendTransportBannerReloadAction = DoubleCheck.provider(BduiActionsModule_ProvideSendTransportBannerReloadActionFactory.create(bduiActionsModule, this.sendTransportBannerReloadActionHandler));
        }

        /**
         * Wires the remaining banner and NFC read/write chains, the widget and authorize chains,
         * and obtain-auth and view-coordinates. It ends with four cached holders used only by
         * createViewModel.
         */
        private void initTransportActions(BduiActionsModule bduiActionsModule, BduiCoroutineModule bduiCoroutineModuleParam, BduiDependencies bduiDependenciesParam) {
            // Reads transportBannerRepositoryProvider from initDeviceActions.
            this.sendTransportBannerSaveToLocalActionHandler = SendTransportBannerSaveToLocalActionHandler_Factory.create(this.transportBannerRepositoryProvider);
            this.sendTransportBannerSaveToLocalAction = DoubleCheck.provider(BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory.create(bduiActionsModule, this.sendTransportBannerSaveToLocalActionHandler));
            // The read-blocks, read-card and write-blocks handlers take the same two providers:
            // the NFC controller provider and the flex adapter.
            this.transportReadBlocksActionHandler = TransportReadBlocksActionHandler_Factory.create(this.nfcControllerProvider, this.flexAdapterProvider);
            this.transportReadBlocksAction = DoubleCheck.provider(BduiActionsModule_ProvideTransportReadBlocksActionFactory.create(bduiActionsModule, this.transportReadBlocksActionHandler));
            this.transportReadCardActionHandler = TransportReadCardActionHandler_Factory.create(this.nfcControllerProvider, this.flexAdapterProvider);
            this.transportReadCardAction = DoubleCheck.provider(BduiActionsModule_ProvideTransportReadCardActionFactory.create(bduiActionsModule, this.transportReadCardActionHandler));
            this.transportWriteBlocksActionHandler = TransportWriteBlocksActionHandler_Factory.create(this.nfcControllerProvider, this.flexAdapterProvider);
            this.transportWriteBlocksAction = DoubleCheck.provider(BduiActionsModule_ProvideTransportWriteBlocksActionFactory.create(bduiActionsModule, this.transportWriteBlocksActionHandler));
            // The reload-widget, execute-on-widget and authorize handlers each take only the
            // actions delegate.
            this.reloadWidgetActionHandler = ReloadWidgetActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.reloadWidgetAction = DoubleCheck.provider(BduiActionsModule_ProvideReloadWidgetActionFactory.create(bduiActionsModule, this.reloadWidgetActionHandler));
            this.executeOnWidgetDivActionHandler = ExecuteOnWidgetDivActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.executeOnWidgetDivAction = DoubleCheck.provider(BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory.create(bduiActionsModule, this.executeOnWidgetDivActionHandler));
            this.authorizeActionHandler = FTAuthorizeActionHandler_Factory.create(this.bduiActionsDelegateProvider);
            this.authorizeAction = DoubleCheck.provider(BduiActionsModule_ProvideAuthorizeActionFactory.create(bduiActionsModule, this.authorizeActionHandler));
            // The application context is read from the dependencies and checked for null, and is
            // independent of the cached context holder.
            this.applicationContextProvider = new GetApplicationContextProvider(bduiDependenciesParam);
            // Created from the module instance passed into the constructor, so the dispatcher
            // comes from this component's own coroutine module.
            this.ioDispatcherProvider = BduiCoroutineModule_ProvideIoDispatcherFactory.create(bduiCoroutineModuleParam);
            // The widest handler here, with eight providers. A null from any null-checking adapter
            // among them throws when obtainAuthAction is first built.
            this.obtainAuthActionHandler = ObtainAuthActionHandler_Factory.create(this.analyticsProvider, this.authRepositoryProvider, this.applicationContextProvider, this.environmentProvider, this.flexAdapterProvider, this.ioDispatcherProvider, this.passportAdapterProvider, this.viewModelScopeProvider);
            this.obtainAuthAction = DoubleCheck.provider(BduiActionsModule_ProvideObtainAuthActionFactory.create(bduiActionsModule, this.obtainAuthActionHandler));
            this.getViewCoordinatesActionHandler = GetViewCoordinatesBduiActionHandler_Factory.create(this.flexAdapterProvider);
            this.getViewCoordinatesAction = DoubleCheck.provider(BduiActionsModule_ProvideGetViewCoordinatesActionFactory.create(bduiActionsModule, this.getViewCoordinatesActionHandler));
            // These four holders are cached now but first built by createViewModel, since no
            // handler references them.
            this.containerWithoutInsetsProvider = DoubleCheck.provider(ContainerWithoutInsetsProvider_Factory.create());
            this.customViewFactoryDelegateCreatorImpl = DoubleCheck.provider(CustomViewFactoryDelegateCreatorImpl_Factory.create());
            this.fragmentManagerProvider = DoubleCheck.provider(FragmentManagerProvider_Factory.create());
            this.routerProvider = DoubleCheck.provider(RouterProvider_Factory.create());
        }

        /**
         * Every call builds a new view model, error handler and configuration map, and reads each
         * dependency again. The action objects and cached holders are shared. For example, two
         * calls give two view models whose 34 actions are the same objects, and whose context
         * holder is the same single instance.
         */
        @Override
        public BduiViewModel createViewModel() {
            // Built first; on the first call, this is what makes every action and its handler be
            // constructed.
            Set actions = createActionSet();
            // Throws a NullPointerException if the host returns null for analytics.
            Analytics analytics = Preconditions.checkNotNullFromComponent(dependencies.analytics());
            // Reads navigator from the dependencies, and createViewModel reads it again four lines
            // below, so the two calls may return different objects if the host changes them.
            BduiErrorHandlerImpl errorHandler = createErrorHandler();
            BduiExtraHeadersProvider extraHeadersProvider = Preconditions.checkNotNullFromComponent(dependencies.extraHeadersProvider());
            BduiHostUrlProvider hostUrlProvider = Preconditions.checkNotNullFromComponent(dependencies.hostUrlProvider());
            BduiDocumentQuery documentQuery = Preconditions.checkNotNullFromComponent(dependencies.documentQuery());
            BduiNavigator navigator = Preconditions.checkNotNullFromComponent(dependencies.navigator());
            BduiExtraQueriesProvider extraQueriesProvider = Preconditions.checkNotNullFromComponent(dependencies.extraQueriesProvider());
            BduiThemeProvider themeProvider = Preconditions.checkNotNullFromComponent(dependencies.themeProvider());
            // The cached store, as seen by the open-browser handler, is passed to the view model
            // here.
            ChromeTabLaunchActionsStore chromeTabLaunchActionsStore = (ChromeTabLaunchActionsStore) this.chromeTabLaunchActionsStore.get();
            ContainerWithInsetsProvider containerWithInsetsProvider = (ContainerWithInsetsProvider) this.containerWithInsetsProvider.get();
            ContainerWithoutInsetsProvider containerWithoutInsetsProvider = (ContainerWithoutInsetsProvider) this.containerWithoutInsetsProvider.get();
            // The same holder instance that the deeplink, browser, redirect and plus handlers
            // captured.
            ContextProvider contextProvider = (ContextProvider) this.contextProvider.get();
            // A fresh map for each view model; its values are built anew on each call.
            Map configurations = createConfigurations();
            // Created on its first get and cached, so all view models of this component share one
            // creator.
            CustomViewFactoryDelegateCreator customViewFactoryDelegateCreator = (CustomViewFactoryDelegateCreator) this.customViewFactoryDelegateCreatorImpl.get();
            // Passed through unchecked, so the view model can receive null here. The same holds
            // for the first-interaction listener and the flex adapter on the next two lines.
            ErrorViewFactory errorViewFactory = dependencies.errorViewFactory();
            FirstInteractionEventsListener firstInteractionEventsListener = dependencies.firstInteractionEventsListener();
            FlexAdapter flexAdapter = dependencies.flexAdapter();
            // Every value that is checked from here down throws at this point when missing, so a
            // missing value fails the whole call before the constructor runs.
            FontScaleOverride fontScaleOverride = Preconditions.checkNotNullFromComponent(dependencies.fontScaleOverride());
            FragmentActivityProvider fragmentActivityProvider = (FragmentActivityProvider) this.fragmentActivityProvider.get();
            FragmentManagerProvider fragmentManagerProvider = (FragmentManagerProvider) this.fragmentManagerProvider.get();
            InsetsConfigHolder insetsConfigHolder = Preconditions.checkNotNullFromComponent(dependencies.insetsConfigHolder());
            IsEngineErrorViewEnabled engineErrorViewEnabled = Preconditions.checkNotNullFromComponent(dependencies.engineErrorViewEnabled());
            IsSpinnerPreviewEnabled spinnerPreviewEnabled = Preconditions.checkNotNullFromComponent(dependencies.spinnerPreviewEnabled());
            // The view model always receives null for the card-engine flag; BduiDependencies has no
            // getter for it.
            OkHttpClient.Builder okHttpClientBuilder = Preconditions.checkNotNullFromComponent(dependencies.okHttpClientBuilder());
            // Not null-checked, and neither is the loading-finished listener; both may reach the
            // view model as null.
            RenderingEventsListener renderingEventsListener = dependencies.renderingEventsListener();
            Router router = Preconditions.checkNotNullFromComponent(dependencies.router());
            // The cached router holder differs from the router read from the dependencies just
            // above, and both are passed to the view model.
            RouterProvider routerProvider = (RouterProvider) this.routerProvider.get();
            SdkLoadingFinishedListener sdkLoadingFinishedListener = dependencies.sdkLoadingFinishedListener();
            ViewModelScopeProvider viewModelScopeProvider = (ViewModelScopeProvider) this.viewModelScopeProvider.get();
            // The arguments are positional. Their order must match the BduiViewModel constructor
            // exactly; a swapped pair of the same type would compile and wire the wrong object.
            return new BduiViewModel(
                    actions,
                    analytics,
                    errorHandler,
                    extraHeadersProvider,
                    hostUrlProvider,
                    documentQuery,
                    navigator,
                    extraQueriesProvider,
                    themeProvider,
                    chromeTabLaunchActionsStore,
                    containerWithInsetsProvider,
                    containerWithoutInsetsProvider,
                    contextProvider,
                    configurations,
                    customViewFactoryDelegateCreator,
                    errorViewFactory,
                    firstInteractionEventsListener,
                    flexAdapter,
                    fontScaleOverride,
                    fragmentActivityProvider,
                    fragmentManagerProvider,
                    insetsConfigHolder,
                    engineErrorViewEnabled,
                    spinnerPreviewEnabled,
                    null,
                    okHttpClientBuilder,
                    renderingEventsListener,
                    router,
                    routerProvider,
                    sdkLoadingFinishedListener,
                    viewModelScopeProvider
            );
        }

        /**
         * Builds a new handler on each call and checks the navigator for null. createViewModel
         * uses it to give each view model its own instance.
         */
        BduiErrorHandlerImpl createErrorHandler() {
            return new BduiErrorHandlerImpl(Preconditions.checkNotNullFromComponent(dependencies.navigator()));
        }

        /**
         * Not cached: each call asks the dependencies again and throws a NullPointerException if
         * they return null.
         */
        @Override
        public ShimmersLayoutProvider getShimmersLayoutProvider() {
            return Preconditions.checkNotNullFromComponent(dependencies.shimmersLayoutProvider());
        }

        /**
         * Same pass-through as createViewModel's theme lookup, so callers and view models see
         * whatever the host returns at each call.
         */
        @Override
        public BduiThemeProvider getThemeProvider() {
            return Preconditions.checkNotNullFromComponent(dependencies.themeProvider());
        }

        /**
         * The string keys are how consumers look up configurations. The two keys differ, so
         * neither entry replaces the other, and 2 is the expected size.
         */
        Map createConfigurations() {
            return MapBuilder.<String, CustomViewConfiguration>newMapBuilder(2)
                    .put("WebViewConfiguration", createWebViewConfiguration())
                    .put("CustomViewConfiguration", createCardInputConfiguration())
                    .build();
        }

        /**
         * Reads analytics and the card binding repository again on each call; both are checked for
         * null.
         */
        CustomViewConfiguration createCardInputConfiguration() {
            return BduiCustomViewModule_Companion_ProvideCardInputViewConfigurationFactory.create(
                    Preconditions.checkNotNullFromComponent(dependencies.analytics()),
                    Preconditions.checkNotNullFromComponent(dependencies.cardBindingRepository())
            );
        }

        /**
         * Seven inputs, each read fresh. The flex adapter and passport adapter are passed
         * unchecked, so either may be null; the other five throw if missing.
         */
        CustomViewConfiguration createWebViewConfiguration() {
            return BduiCustomViewModule_Companion_ProvideWebViewConfigurationFactory.create(
                    Preconditions.checkNotNullFromComponent(dependencies.analytics()),
                    Preconditions.checkNotNullFromComponent(dependencies.authRepository()),
                    Preconditions.checkNotNullFromComponent(dependencies.environment()),
                    dependencies.flexAdapter(),
                    dependencies.passportAdapter(),
                    Preconditions.checkNotNullFromComponent(dependencies.region()),
                    Preconditions.checkNotNullFromComponent(dependencies.userAgentProvider())
            );
        }

        /**
         * Gathers all 34 cached actions, one per add; 34 is the expected size. Because each comes
         * from a DoubleCheck provider, every call returns the same objects. Being a set, two
         * action infos that compare equal would leave fewer than 34 entries.
         */
        Set createActionSet() {
            return SetBuilder.newSetBuilder(34)
                    .add((BduiActionInfo) component.sendAnalyticsEventAction.get())
                    .add((BduiActionInfo) component.openBrowserAction.get())
                    .add((BduiActionInfo) component.openDeeplinkAction.get())
                    .add((BduiActionInfo) component.finishFlowAction.get())
                    .add((BduiActionInfo) component.customHideOverlayAction.get())
                    .add((BduiActionInfo) component.popToRootAction.get())
                    .add((BduiActionInfo) component.canMakeExternalRedirectAction.get())
                    .add((BduiActionInfo) component.showCutoutAction.get())
                    .add((BduiActionInfo) component.hideCutoutAction.get())
                    .add((BduiActionInfo) component.openPayCardAction.get())
                    .add((BduiActionInfo) component.pollPayCardAction.get())
                    .add((BduiActionInfo) component.topUpPayCardAction.get())
                    .add((BduiActionInfo) component.openPlusAction.get())
                    .add((BduiActionInfo) component.cancellableDelayedAction.get())
                    .add((BduiActionInfo) component.ftRequestAction.get())
                    .add((BduiActionInfo) component.devicePubkeyAction.get())
                    .add((BduiActionInfo) component.deviceChallengeSignatureAction.get())
                    .add((BduiActionInfo) component.terminalStateAction.get())
                    .add((BduiActionInfo) component.sendExternalEventAction.get())
                    .add((BduiActionInfo) component.setBrightnessAction.get())
                    .add((BduiActionInfo) component.protectScreenRecordingAction.get())
                    .add((BduiActionInfo) component.showNativeScreenAction.get())
                    .add((BduiActionInfo) component.googlePayAction.get())
                    .add((BduiActionInfo) component.transportFinishNfcAction.get())
                    .add((BduiActionInfo) component.sendTransportBannerReloadAction.get())
                    .add((BduiActionInfo) component.sendTransportBannerSaveToLocalAction.get())
                    .add((BduiActionInfo) component.transportReadBlocksAction.get())
                    .add((BduiActionInfo) component.transportReadCardAction.get())
                    .add((BduiActionInfo) component.transportWriteBlocksAction.get())
                    .add((BduiActionInfo) component.reloadWidgetAction.get())
                    .add((BduiActionInfo) component.executeOnWidgetDivAction.get())
                    .add((BduiActionInfo) component.authorizeAction.get())
                    .add((BduiActionInfo) component.obtainAuthAction.get())
                    .add((BduiActionInfo) component.getViewCoordinatesAction.get())
                    .build();
        }

        /**
         * Feeds the analytics-dependent handlers. It reads the value from the dependencies on each
         * get and does not cache it.
         */
        private static final class GetAnalyticsProvider implements Provider<com.yandex.fintechsdk.core.analytics.api.Analytics> {
            private final BduiDependencies dependencies;

            GetAnalyticsProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public com.yandex.fintechsdk.core.analytics.api.Analytics get() {
                return Preconditions.checkNotNullFromComponent(dependencies.analytics());
            }

        }

        /**
         * Feeds the open-browser, open-plus and obtain-auth handlers, and throws if the repository
         * is null.
         */
        private static final class GetAuthRepositoryProvider implements Provider<AuthRepository> {
            private final BduiDependencies dependencies;

            GetAuthRepositoryProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public com.yandex.fintechsdk.data.auth.api.AuthRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.authRepository());
            }

        }

        /**
         * Shared by the same three handlers as the auth repository adapter.
         */
        private static final class GetEnvironmentProvider implements Provider<DefaultEnvironment> {
            private final BduiDependencies dependencies;

            GetEnvironmentProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public com.yandex.fintechsdk.entities.environment.DefaultEnvironment get() {
                return Preconditions.checkNotNullFromComponent(dependencies.environment());
            }

        }

        /**
         * Used by the open-browser and obtain-auth handlers.
         */
        private static final class GetPassportAdapterProvider implements Provider<PassportAdapter> {
            private final BduiDependencies dependencies;

            GetPassportAdapterProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            /**
             * No null check, unlike most adapters here, so a null passport adapter reaches the
             * handlers as it is.
             */
            @Override
            public PassportAdapter get() {
                return dependencies.passportAdapter();
            }

        }

        /**
         * Only the open-browser handler takes this value.
         */
        private static final class GetRegionProvider implements Provider<Region> {
            private final BduiDependencies dependencies;

            GetRegionProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Region get() {
                return Preconditions.checkNotNullFromComponent(dependencies.region());
            }

        }

        /**
         * Eight handlers depend on this delegate, so a null delegate breaks each of their actions
         * when they are first built.
         */
        private static final class GetBduiActionsDelegateProvider implements Provider<BduiActionsDelegate> {
            private final BduiDependencies dependencies;

            GetBduiActionsDelegateProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public BduiActionsDelegate get() {
                return Preconditions.checkNotNullFromComponent(dependencies.actionsDelegate());
            }

        }

        /**
         * The value most widely injected into the handlers.
         */
        private static final class GetFlexAdapterProvider implements Provider<FlexAdapter> {
            private final BduiDependencies dependencies;

            GetFlexAdapterProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            /**
             * Returned without a null check, so handlers must handle a null flex adapter
             * themselves.
             */
            @Override
            public FlexAdapter get() {
                return dependencies.flexAdapter();
            }

        }

        /**
         * Feeds the open, poll and top-up pay-card handlers.
         */
        private static final class GetYbSdkAdapterProvider implements Provider<YbAdapter> {
            private final BduiDependencies dependencies;

            GetYbSdkAdapterProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            // The dependency is queried, but this provider always yields null.
            @Override
            public YbAdapter get() {
                dependencies.ybAdapter();
                return null;
            }

        }

        /**
         * Feeds only the open-plus handler.
         */
        private static final class GetPlusAdapterProvider implements Provider<PlusAdapter> {
            private final BduiDependencies dependencies;

            GetPlusAdapterProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            // The dependency is queried, but this provider always yields null.
            @Override
            public PlusAdapter get() {
                dependencies.plusAdapter();
                return null;
            }

        }

        /**
         * Only the DtoHandler takes the token provider.
         */
        private static final class GetAuthTokenProviderProvider implements Provider<AuthTokenProvider> {
            private final BduiDependencies dependencies;

            GetAuthTokenProviderProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AuthTokenProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.authTokenProvider());
            }

        }

        /**
         * Only the FT request requester takes the network API.
         */
        private static final class GetDefaultNetworkApiProvider implements Provider<DefaultNetworkApi> {
            private final BduiDependencies dependencies;

            GetDefaultNetworkApiProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DefaultNetworkApi get() {
                return Preconditions.checkNotNullFromComponent(dependencies.networkApi());
            }

        }

        /**
         * Feeds only the device pubkey handler.
         */
        private static final class GetDevicePubkeyProviderProvider implements Provider<DevicePubkeyProvider> {
            private final BduiDependencies dependencies;

            GetDevicePubkeyProviderProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DevicePubkeyProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.devicePubkeyProvider());
            }

        }

        /**
         * Feeds only the device challenge signature handler, which also needs the shared activity
         * holder.
         */
        private static final class GetDeviceChallengeSignatureProviderProvider implements Provider<DeviceChallengeSignatureProvider> {
            private final BduiDependencies dependencies;

            GetDeviceChallengeSignatureProviderProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DeviceChallengeSignatureProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.deviceChallengeSignatureProvider());
            }

        }

        /**
         * Feeds only the payment action handler.
         */
        private static final class GetGooglePayDepsProviderProvider implements Provider<GooglePayDependenciesProvider> {
            private final BduiDependencies dependencies;

            GetGooglePayDepsProviderProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public GooglePayDependenciesProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.googlePayDependencies());
            }

        }

        /**
         * The four NFC transport handlers share this adapter, but each get reads the dependencies
         * again.
         */
        private static final class GetNfcControllerProviderProvider implements Provider<NfcControllerProvider> {
            private final BduiDependencies dependencies;

            GetNfcControllerProviderProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public NfcControllerProvider get() {
                return Preconditions.checkNotNullFromComponent(dependencies.nfcControllerProvider());
            }

        }

        /**
         * Feeds both banner handlers, reload and save-to-local.
         */
        private static final class GetTransportBannerRepositoryProvider implements Provider<TransportBannerRepository> {
            private final BduiDependencies dependencies;

            GetTransportBannerRepositoryProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public TransportBannerRepository get() {
                return Preconditions.checkNotNullFromComponent(dependencies.transportBannerRepository());
            }

        }

        /**
         * Reads the context through getApplicationContext and throws a NullPointerException if it
         * is null; only the obtain-auth handler uses it.
         */
        private static final class GetApplicationContextProvider implements Provider<Context> {
            private final BduiDependencies dependencies;

            GetApplicationContextProvider(final BduiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getApplicationContext());
            }

        }

    }

}
