/*
 * Finishes an order once payment has returned. The fragment is created with the order's details,
 * injects its view model factory, and starts loading the ticket right away. A successful result
 * goes to the host activity's OnPaymentCompletionListener, flagged by whether a ticket came back.
 * An error shows an alert whose message depends on the error type. The alert offers a retry, which
 * runs the purchase again, or leaving, which opens the tickets screen and finishes the activity.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl;
import ru.yandex.rasp.base.ui.OldBaseFragment;
import ru.yandex.rasp.ui.main.MainActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.DeepLinkManager;
import ru.yandex.rasp.util.rx.Objects;

public class HandleOrderFragment extends OldBaseFragment implements DialogInterface.OnDismissListener {
    private static final String ARG_ORDER_DETAIL_INFO = "HandleOrderFragment.ARG_ORDER_DETAIL_INFO";

    public HandleOrderViewModelFactory viewModelFactory;
    private HandleOrderViewModel viewModel;
    /**
     * Built once in onCreate and reused. Each error replaces its message before it is shown.
     */
    private AlertDialog alertDialog;
    private OrderDetailInfoWithPaymentUrl orderDetailInfo;
    private OnPaymentCompletionListener paymentCompletionListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handle_order;
    }

    private void createDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                requireContext(), R.style.AlertDialogTheme);
        builder.setPositiveButton(R.string.dialog_repeat, this::onRepeatClicked);
        builder.setNegativeButton(R.string.dialog_negative, this::onNegativeClicked);
        alertDialog = builder.create();
    }

    private void onRepeatClicked(DialogInterface dialog, int which) {
        // A retry runs the same request with the stored order details, and the new outcome arrives
        // through the same observer.
        viewModel.purchaseTicket(orderDetailInfo);
        dialog.dismiss();
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        dialog.dismiss();

        final Uri ticketsUri = DeepLinkManager.ticketsUri();
        // Leaving opens the main screen through the tickets deep link, then finishes the current
        // activity so it is not left behind it.
        MainActivity.launch(requireContext(), Intent.ACTION_VIEW, ticketsUri);
        requireActivity().finish();
    }

    public static HandleOrderFragment newInstance(@NonNull OrderDetailInfoWithPaymentUrl orderDetailInfo) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER_DETAIL_INFO, orderDetailInfo);
        final HandleOrderFragment fragment = new HandleOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onResultReceived(@NonNull Pair<HandleOrderViewModel.Result, Object> result) {
        if (result.first == HandleOrderViewModel.Result.ERROR) {
            // On error the second value may carry a string resource id for the message
            final int stringResId;
            if (result.second instanceof Integer) {
                stringResId = (int) result.second;
            } else {
                stringResId = R.string.handle_order_error_dialog_text;
            }
            alertDialog.setMessage(getString(stringResId));
            alertDialog.show();
        } else {
            // true is passed only for SUCCESS_WITH_TICKET. SUCCESS_WITHOUT_TICKET is reported as
            // false.
            paymentCompletionListener.onPaymentResult(
                    result.first == HandleOrderViewModel.Result.SUCCESS_WITH_TICKET);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            paymentCompletionListener = (OnPaymentCompletionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPaymentCompletionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before the ViewModelProvider below, which reads
        // viewModelFactory.
        App.from(requireContext()).getApplicationComponent().inject(this);
        orderDetailInfo = (OrderDetailInfoWithPaymentUrl) Objects.requireNonNullObject(getArguments()
                .getParcelable(ARG_ORDER_DETAIL_INFO));

        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(HandleOrderViewModel.class);
        // LiveData delivers to this observer only once the fragment is started, so alertDialog,
        // created at the end of onCreate, already exists when an error arrives.
        viewModel.getResult().observe(this, this::onResultReceived);
        // The purchase request is started on every onCreate, including re-creation from saved
        // state.
        viewModel.purchaseTicket(orderDetailInfo);

        // The analytics event is reported only on first creation, not on restore.
        if (savedInstanceState == null) {
            AnalyticsUtil.AeroexpressSellingEvents.reportPaymentFinished();
        }
        createDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismiss passed to this listener is reported to the host as a cancelled payment.
        paymentCompletionListener.onPaymentCancelled();
    }
}
