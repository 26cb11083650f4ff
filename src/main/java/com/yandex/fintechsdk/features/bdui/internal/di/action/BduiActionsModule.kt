/*
 * Registers each action kind the BDUI screen can run as one member of a Dagger multibound set.
 * Every provider takes its handler from the graph, pairs it with a type string and the action
 * class's serializer, and hands the three to actionInfo; @IntoSet then adds the result to a
 * Set<BduiActionInfo<BduiAction>> binding. The strings are plain literals, each equal to the
 * simple name of its action class, and all 34 are distinct. Nothing ties a literal to its class,
 * so renaming a class leaves the key as it was. Nothing here depends on the order of the
 * providers.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.action

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics.SendAnalyticsEventAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics.SendAnalyticsEventActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize.FTAuthorizeAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize.FTAuthorizeActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness.SetBrightnessAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness.SetBrightnessActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open.OpenPayCardAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open.OpenPayCardActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll.PollPayCardAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll.PollPayCardActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.topup.TopUpPayCardAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.topup.TopUpPayCardActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.HideCutoutAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.HideCutoutActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.ShowCutoutAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.ShowCutoutActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink.OpenDeeplinkAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink.OpenDeeplinkActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable.CancellableDelayedAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable.CancellableDelayedActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengePubkeyAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengePubkeyActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengeSignatureAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengeSignatureActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction.ExecuteOnWidgetDivAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction.ExecuteOnWidgetDivActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow.FinishFlowAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow.FinishFlowActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay.GooglePayAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay.GooglePayActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay.CustomHideOverlayAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay.CustomHideOverlayActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot.PopToRootAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot.PopToRootActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth.ObtainAuthAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth.ObtainAuthActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus.OpenPlusAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus.OpenPlusActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake.CanMakeExternalRedirectAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake.CanMakeExternalRedirectActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget.ReloadWidgetAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget.ReloadWidgetActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording.ProtectScreenRecordingAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording.ProtectScreenRecordingActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent.SendExternalEventAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent.SendExternalEventActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen.ShowNativeScreenAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen.ShowNativeScreenActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate.TerminalStateAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.terminalstate.TerminalStateActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerReloadAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerReloadActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerSaveToLocalAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerSaveToLocalActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportFinishNfcAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportFinishNfcActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadBlocksAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadBlocksActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadCardAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadCardActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportWriteBlocksAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportWriteBlocksActionHandler
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates.GetViewCoordinatesAction
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates.GetViewCoordinatesBduiActionHandler
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlinx.serialization.KSerializer

/**
 * Every action kind the BDUI screen handles, each under the type name documents give it.
 */
@Module
internal class BduiActionsModule {

    /**
     * The literal is the key that selects this entry, and SendAnalyticsEventAction.serializer()
     * decodes its fields, so a field added to that class needs no change here.
     */
    @Provides
    @IntoSet
    fun provideSendAnalyticsEventAction(handler: SendAnalyticsEventActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("SendAnalyticsEventAction", SendAnalyticsEventAction.serializer(), handler)

    @Provides
    @IntoSet
    fun provideOpenBrowserAction(handler: OpenBrowserActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("OpenBrowserAction", OpenBrowserAction.serializer(), handler)

    /**
     * Dagger must be able to supply OpenDeeplinkActionHandler from the graph; if it can't, the
     * component fails at compile time, not when this action first arrives.
     */
    @Provides
    @IntoSet
    fun provideOpenDeeplinkAction(handler: OpenDeeplinkActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("OpenDeeplinkAction", OpenDeeplinkAction.serializer(), handler)

    /**
     * actionInfo takes the handler as plain BduiActionHandler, so FinishFlowActionHandler's own
     * type never reaches the set.
     */
    @Provides
    @IntoSet
    fun provideFinishFlowAction(handler: FinishFlowActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("FinishFlowAction", FinishFlowAction.serializer(), handler)

    /**
     * The key keeps the Custom prefix of the class name; it is the string, not the method name,
     * that the entry carries.
     */
    @Provides
    @IntoSet
    fun provideCustomHideOverlayAction(handler: CustomHideOverlayActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("CustomHideOverlayAction", CustomHideOverlayAction.serializer(), handler)

    /**
     * KSerializer<PopToRootAction> fits the KSerializer<out BduiAction> parameter through
     * covariance, which lets one helper accept every concrete serializer.
     */
    @Provides
    @IntoSet
    fun providePopToRootAction(handler: PopToRootActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("PopToRootAction", PopToRootAction.serializer(), handler)

    /**
     * The generated factory passes this result through Preconditions.checkNotNullFromProvides;
     * actionInfo's non-null Kotlin return keeps that check from failing.
     */
    @Provides
    @IntoSet
    fun provideCanMakeExternalRedirectAction(handler: CanMakeExternalRedirectActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("CanMakeExternalRedirectAction", CanMakeExternalRedirectAction.serializer(), handler)

    /**
     * ShowCutoutAction and HideCutoutAction below are separate entries with separate handlers, and
     * nothing here ties the two together.
     */
    @Provides
    @IntoSet
    fun provideShowCutoutAction(handler: ShowCutoutActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ShowCutoutAction", ShowCutoutAction.serializer(), handler)

    /**
     * Removing this entry while keeping ShowCutoutAction would leave only the show half of the
     * pair registered.
     */
    @Provides
    @IntoSet
    fun provideHideCutoutAction(handler: HideCutoutActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("HideCutoutAction", HideCutoutAction.serializer(), handler)

    /**
     * This, PollPayCardAction and TopUpPayCardAction are registered independently, so the module
     * enforces no order among them.
     */
    @Provides
    @IntoSet
    fun provideOpenPayCardAction(handler: OpenPayCardActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("OpenPayCardAction", OpenPayCardAction.serializer(), handler)

    /**
     * The literal and the serializer must name the same class; a mismatch would still compile,
     * since both only meet as BduiAction.
     */
    @Provides
    @IntoSet
    fun providePollPayCardAction(handler: PollPayCardActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("PollPayCardAction", PollPayCardAction.serializer(), handler)

    /**
     * The compiler does not link the literal to the class name, so a typo on either side only
     * shows when no entry matches the sent type.
     */
    @Provides
    @IntoSet
    fun provideTopUpPayCardAction(handler: TopUpPayCardActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TopUpPayCardAction", TopUpPayCardAction.serializer(), handler)

    /**
     * OpenPlusActionHandler is resolved through whatever binding the graph has for it whenever
     * Dagger builds this entry.
     */
    @Provides
    @IntoSet
    fun provideOpenPlusAction(handler: OpenPlusActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("OpenPlusAction", OpenPlusAction.serializer(), handler)

    /**
     * Its generated factory's static provideCancellableDelayedAction hands a module and a handler
     * straight to this method.
     */
    @Provides
    @IntoSet
    fun provideCancellableDelayedAction(handler: CancellableDelayedActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("CancellableDelayedAction", CancellableDelayedAction.serializer(), handler)

    /**
     * The FT prefix is part of the key, as it is for "FTAuthorizeAction"; a type sent without it
     * would not match.
     */
    @Provides
    @IntoSet
    fun provideFTRequestAction(handler: FTRequestActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("FTRequestAction", FTRequestAction.serializer(), handler)

    /**
     * DeviceChallengePubkeyAction and DeviceChallengeSignatureAction are two keys with two
     * handlers; the set holds them as unrelated entries.
     */
    @Provides
    @IntoSet
    fun provideDeviceChallengePubkeyAction(handler: DeviceChallengePubkeyActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("DeviceChallengePubkeyAction", DeviceChallengePubkeyAction.serializer(), handler)

    /**
     * Any state this handler shares with the pubkey handler has to come from their own
     * dependencies, not from this module.
     */
    @Provides
    @IntoSet
    fun provideDeviceChallengeSignatureAction(handler: DeviceChallengeSignatureActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("DeviceChallengeSignatureAction", DeviceChallengeSignatureAction.serializer(), handler)

    /**
     * TerminalStateAction gets no priority over the other members of the set.
     */
    @Provides
    @IntoSet
    fun provideTerminalStateAction(handler: TerminalStateActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TerminalStateAction", TerminalStateAction.serializer(), handler)

    /**
     * Arguments go in actionInfo's order: literal, serializer, then handler.
     */
    @Provides
    @IntoSet
    fun provideSendExternalEventAction(handler: SendExternalEventActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("SendExternalEventAction", SendExternalEventAction.serializer(), handler)

    /**
     * SetBrightnessActionHandler is injected as a parameter rather than built here, so its own
     * dependencies stay in the graph.
     */
    @Provides
    @IntoSet
    fun provideSetBrightnessAction(handler: SetBrightnessActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("SetBrightnessAction", SetBrightnessAction.serializer(), handler)

    /**
     * This entry is created whenever Dagger builds the set, whether or not the action is ever
     * sent.
     */
    @Provides
    @IntoSet
    fun provideProtectScreenRecordingAction(handler: ProtectScreenRecordingActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ProtectScreenRecordingAction", ProtectScreenRecordingAction.serializer(), handler)

    /**
     * A change to actionInfo's parameter list reaches this and every other provider at once.
     */
    @Provides
    @IntoSet
    fun provideShowNativeScreenAction(handler: ShowNativeScreenActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ShowNativeScreenAction", ShowNativeScreenAction.serializer(), handler)

    /**
     * Renaming the class without touching this literal keeps the key working; changing the literal
     * changes the key that must be sent.
     */
    @Provides
    @IntoSet
    fun provideGooglePayAction(handler: GooglePayActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("GooglePayAction", GooglePayAction.serializer(), handler)

    /**
     * One of four NFC entries, with TransportReadBlocksAction, TransportReadCardAction and
     * TransportWriteBlocksAction further down, each with its own handler.
     */
    @Provides
    @IntoSet
    fun provideTransportFinishNfcAction(handler: TransportFinishNfcActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TransportFinishNfcAction", TransportFinishNfcAction.serializer(), handler)

    /**
     * Both banner keys start with "SendTransportBanner" and differ only in the suffix, so the
     * whole string must be sent to pick one.
     */
    @Provides
    @IntoSet
    fun provideSendTransportBannerReloadAction(handler: SendTransportBannerReloadActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("SendTransportBannerReloadAction", SendTransportBannerReloadAction.serializer(), handler)

    /**
     * Its own serializer means its fields need not match those of the reload action.
     */
    @Provides
    @IntoSet
    fun provideSendTransportBannerSaveToLocalAction(handler: SendTransportBannerSaveToLocalActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("SendTransportBannerSaveToLocalAction", SendTransportBannerSaveToLocalAction.serializer(), handler)

    /**
     * Placed apart from TransportFinishNfcAction; the grouping in this file only aids reading.
     */
    @Provides
    @IntoSet
    fun provideTransportReadBlocksAction(handler: TransportReadBlocksActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TransportReadBlocksAction", TransportReadBlocksAction.serializer(), handler)

    /**
     * "TransportReadCardAction" and "TransportReadBlocksAction" share the Transport and Read parts
     * and differ only at the end.
     */
    @Provides
    @IntoSet
    fun provideTransportReadCardAction(handler: TransportReadCardActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TransportReadCardAction", TransportReadCardAction.serializer(), handler)

    /**
     * Removing any one of the four NFC entries would leave only its own key unregistered.
     */
    @Provides
    @IntoSet
    fun provideTransportWriteBlocksAction(handler: TransportWriteBlocksActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("TransportWriteBlocksAction", TransportWriteBlocksAction.serializer(), handler)

    /**
     * ReloadWidgetAction and ExecuteOnWidgetDivAction are separate keys, each resolving to its own
     * handler.
     */
    @Provides
    @IntoSet
    fun provideReloadWidgetAction(handler: ReloadWidgetActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ReloadWidgetAction", ReloadWidgetAction.serializer(), handler)

    /**
     * ExecuteOnWidgetDivActionHandler is supplied only when the component builds this set.
     */
    @Provides
    @IntoSet
    fun provideExecuteOnWidgetDivAction(handler: ExecuteOnWidgetDivActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ExecuteOnWidgetDivAction", ExecuteOnWidgetDivAction.serializer(), handler)

    /**
     * The method name drops the FT prefix but the key keeps it; the generated factory,
     * BduiActionsModule_ProvideAuthorizeActionFactory, is named after the method, so renaming the
     * method renames that factory.
     */
    @Provides
    @IntoSet
    fun provideAuthorizeAction(handler: FTAuthorizeActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("FTAuthorizeAction", FTAuthorizeAction.serializer(), handler)

    /**
     * Registered apart from FTAuthorizeAction, with a different key and handler.
     */
    @Provides
    @IntoSet
    fun provideObtainAuthAction(handler: ObtainAuthActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("ObtainAuthAction", ObtainAuthAction.serializer(), handler)

    /**
     * The handler class name breaks the pattern of the others, but Dagger matches it by parameter
     * type, so the name only matters when looking it up.
     */
    @Provides
    @IntoSet
    fun provideGetViewCoordinatesAction(handler: GetViewCoordinatesBduiActionHandler): BduiActionInfo<BduiAction> =
        actionInfo("GetViewCoordinatesAction", GetViewCoordinatesAction.serializer(), handler)

    /**
     * Widens the serializer to KSerializer<out BduiAction> and the handler to BduiActionHandler,
     * so every provider above can return the same BduiActionInfo<BduiAction> type that the set
     * needs.
     */
    private fun actionInfo(
        type: String,
        serializer: KSerializer<out BduiAction>,
        handler: BduiActionHandler,
    ): BduiActionInfo<BduiAction> = BduiActionInfo(type, serializer, handler)
}
