/*
 * A full-screen, non-cancelable progress dialog that runs a ticket payment. show passes the
 * tariff, the buyer credentials, the station codes and the opening screen as arguments. Once the
 * view exists, the fragment gets a payment component from the app injector, builds
 * BuyTicketViewModel from it, and observes three signals: order info, errors and route actions.
 * Order info that carries a launch intent starts the external payment activity. Its result is
 * parsed by the payment flow provider, handed to the view model, and reported to the hosting
 * activity, which must implement OnPaymentCompletionListener. After that the dialog dismisses
 * itself. The payment component is released when the view is destroyed.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.model.StationFromStationToRaspCodes;
import ru.yandex.rasp.model.tariffs.TariffTypeInfo;
import ru.yandex.rasp.selling.IPaymentScreen;
import ru.yandex.rasp.selling.PaymentComponent;
import ru.yandex.rasp.selling.PaymentFlowProvider;
import ru.yandex.rasp.selling.PaymentFlowResult;
import ru.yandex.rasp.selling.PaymentLaunchData;
import ru.yandex.rasp.ui.tickets.tariffs.TariffData;
import ru.yandex.rasp.ui.view.ErrorDialogOrderInfo;
import ru.yandex.rasp.ui.view.PurchaseErrorDialogFragment;
import ru.yandex.rasp.util.rx.Objects;

import timber.log.Timber;

public class BuyTicketFragment extends AppCompatDialogFragment implements IPaymentScreen {
    /**
     * This tag lets show detect a copy that is already added, so only one payment dialog exists
     * per FragmentManager.
     */
    private static final String FRAGMENT_TAG = "BuyTicketFragment.FRAGMENT_TAG";
    private static final String ARG_TARIFF = "BuyTicketFragment.ARG_TARIFF";
    private static final String ARG_CREDENTIALS = "BuyTicketFragment.ARG_CREDENTIALS";
    private static final String ARG_RASP_CODES = "BuyTicketFragment.ARG_RASP_CODES";
    private static final String ARG_SCREEN_OPENED_FROM = "BuyTicketFragment.ARG_SCREEN_OPENED_FROM";
    /**
     * onActivityResult uses this code to tell the payment activity's result apart from everything
     * else, which it passes on to the superclass.
     */
    private static final int AP_PAYMENT_REQUEST_CODE = 9999;

    /**
     * These stay null until onViewCreated fills them from the payment component, so
     * onActivityResult relies on the view having been created.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private BuyTicketViewModel viewModel;
    private BuyTicketCredentials credentials;
    private OnPaymentCompletionListener paymentCompletionListener;
    private PaymentFlowProvider paymentFlowProvider;

    public static void show(FragmentManager fm,
                            @NonNull TariffData tariff,
                            @NonNull BuyTicketCredentials credentials,
                            @NonNull StationFromStationToRaspCodes codes,
                            @Nullable String screenOpenedFrom) {
        // If a dialog with this tag is already added, the call does nothing, so a repeated tap
        // cannot start a second purchase.
        if (fm.findFragmentByTag(FRAGMENT_TAG) != null) {
            return;
        }

        final BuyTicketFragment dialog = new BuyTicketFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_TARIFF, tariff);
        arguments.putParcelable(ARG_CREDENTIALS, credentials);
        arguments.putParcelable(ARG_RASP_CODES, codes);
        arguments.putString(ARG_SCREEN_OPENED_FROM, screenOpenedFrom);
        dialog.setArguments(arguments);
        dialog.show(fm, FRAGMENT_TAG);
    }

    private void dismissDialog() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public TariffData getTariff() {
        // requireArguments throws if no arguments were set, and requireNonNullObject rejects a
        // missing tariff, so callers always get a non-null tariff.
        return (TariffData) Objects.requireNonNullObject(requireArguments().getParcelable(ARG_TARIFF));
    }

    @Override
    public StationFromStationToRaspCodes getRaspCodes() {
        return (StationFromStationToRaspCodes) Objects.requireNonNullObject(requireArguments().getParcelable(ARG_RASP_CODES));
    }

    /**
     * The progress layout is placed in a fresh FrameLayout and not attached on inflate. The
     * container becomes the dialog's entire content.
     */
    private View createProgressView(LayoutInflater inflater) {
        final ViewGroup container = new FrameLayout(requireContext());
        final View progressView = inflater.inflate(R.layout.layout_progress, container,
                false);
        progressView.setVisibility(View.VISIBLE);
        container.addView(progressView);
        return container;
    }

    private ErrorDialogOrderInfo createErrorDialogInfo() {
        final Bundle arguments = getArguments();
        final TariffData tariff = getTariff();
        // Combines the buyer's email with the tariff's type, provider and search date, plus the
        // optional name of the opening screen, which is null when absent, so the error dialog can
        // describe the order.
        return new ErrorDialogOrderInfo(
                getCredentials().getEmail(),
                TariffTypeInfo.fromTariffType(tariff.getTariffType()),
                tariff.getProvider(),
                tariff.getFromSearchDate(),
                arguments == null ? null : arguments.getString(ARG_SCREEN_OPENED_FROM)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AP_PAYMENT_REQUEST_CODE) {
            // The view model is told about the result before the listener is notified, so its
            // state is updated first whatever the outcome.
            final PaymentFlowResult result = paymentFlowProvider.parseResult(resultCode, data);
            viewModel.onPaymentFinished(result);
            if (result instanceof PaymentFlowResult.Success) {
                // The order info is re-read from the LiveData's latest value. If nothing was ever
                // posted, a success is not forwarded to the listener, although the dialog still
                // closes.
                final BuyTicketViewModel.OrderInfoData orderInfoData = viewModel.getOrderInfo().getValue();
                if (orderInfoData != null) {
                    paymentCompletionListener.onPaymentUrlReceived(orderInfoData.getOrderDetailInfo());
                }
            } else {
                // Any result that is not a Success, including a cancel, is reported to the host as
                // a cancelled payment.
                paymentCompletionListener.onPaymentCancelled();
            }
            dismissDialog();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity has to implement the listener. Otherwise attaching fails at once
            // with a clear message, rather than failing later at a callback.
            paymentCompletionListener = (OnPaymentCompletionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPaymentCompletionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up here because requestWindowFeature only works before the dialog's
        // content is set, and that happens after onCreateView returns.
        configureDialogWindow(getDialog());
        // Not cancelable, so back presses and outside touches cannot close the dialog halfway
        // through a payment.
        setCancelable(false);
        return createProgressView(inflater);
    }

    private void configureDialogWindow(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The translucent black color becomes the window background, acting as a scrim, and the
        // system dim is cleared so the two do not stack.
        final int scrimColor = ResourcesCompat.getColor(getResources(), R.color.black_alpha80, null);
        window.setBackgroundDrawable(new ColorDrawable(scrimColor));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDestroyView() {
        // This pairs with getPaymentComponent in onViewCreated, so every view that acquired a
        // component also releases it.
        App.from(requireContext()).getInjector().releasePaymentComponent(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PaymentComponent paymentComponent = App.from(requireContext())
                .getInjector()
                .getPaymentComponent(this);
        viewModelFactory = paymentComponent.getBuyTicketViewModelFactory();
        paymentFlowProvider = paymentComponent.getPaymentFlowProvider();
        // The view model is scoped to this fragment, so it survives configuration changes while
        // the component is fetched again for each new view.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BuyTicketViewModel.class);

        // The observers are bound to the view lifecycle, so they stop with onDestroyView and are
        // not added twice when the view is recreated.
        viewModel.getOrderInfo().observe(getViewLifecycleOwner(), this::onPaymentUrlReceived);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(),
                errorMessage -> showPaymentError(errorMessage));
        viewModel.getRouteAction().observe(getViewLifecycleOwner(),
                routeAction -> handleRouteAction(routeAction));
    }

    private void showPaymentError(String errorMessage) {
        Timber.d("onErrorHandlerReceived: AE Payment Error");
        PurchaseErrorDialogFragment.newInstance(errorMessage, createErrorDialogInfo())
                .show(getParentFragmentManager(), "Payment Error");
    }

    private void onPaymentUrlReceived(BuyTicketViewModel.OrderInfoData orderInfoData) {
        final PaymentLaunchData launchData = orderInfoData.getLaunchData();
        // If there is no launch data or no intent, nothing can be opened, so the host is told the
        // payment was cancelled and the dialog closes.
        if (launchData == null || launchData.getIntent() == null) {
            Timber.d("onPaymentUrlReceived: PaymentLaunchData or intent is null");
            paymentCompletionListener.onPaymentCancelled();
            dismissDialog();
        } else {
            startActivityForResult(launchData.getIntent(), AP_PAYMENT_REQUEST_CODE);
        }
    }

    private void handleRouteAction(BuyTicketViewModel.RouteAction routeAction) {
        // Only CLOSE_SELF is handled. Any other route action is ignored.
        if (routeAction == BuyTicketViewModel.RouteAction.CLOSE_SELF) {
            dismissDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized in onStart, after the dialog has been shown, so it fills the
            // screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public BuyTicketCredentials getCredentials() {
        // The credentials are read from the arguments on the first call and cached for later
        // calls.
        if (credentials == null) {
            credentials = (BuyTicketCredentials) Objects.requireNonNullObject(requireArguments().getParcelable(ARG_CREDENTIALS));
        }
        return credentials;
    }

}
