/*
 * Shows a centred, title-less dialog after a purchase error, letting the user phone a support line
 * or send an error report. The error text and order info arrive as arguments set by newInstance.
 * onCreateView binds views, injects the view model factory, reports the error to analytics and
 * subscribes to the view model's loading and feedback results. Report requests go to the view
 * model, and its results come back through toggleProgress and showFeedback.
 */
package ru.yandex.rasp.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.model.FeedbackData;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.Interactions;

public class PurchaseErrorDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.error_dialog_phone_all_russia)
    TextView phoneAllDialogTextView;
    @BindView(R.id.error_dialog_phone_on_moscow)
    TextView phoneOnMoscowTextView;

    /**
     * Set by injection in onCreateView; obtainViewModel needs it to be present.
     */
    PurchaseErrorDialogViewModelFactory viewModelFactory;
    private PurchaseErrorDialogViewModel viewModel;

    /**
     * Read from the arguments in onCreateView and reused for the feedback request.
     */
    private String errorMessage;

    @NonNull
    private PurchaseErrorDialogViewModel obtainViewModel() {
        return new ViewModelProvider(this, viewModelFactory).get(PurchaseErrorDialogViewModel.class);
    }

    /**
     * Dials only the text before the first "(": "123 (note)" gives "123 " with its trailing space
     * kept, and text without "(" is dialled whole.
     */
    private void callPhone(String phoneWithInfo) {
        String[] splittedPhone = phoneWithInfo.split("\\(");
        String phone = splittedPhone[0];
        Interactions.INSTANCE.dialPhone(requireContext(), phone);
    }

    public static PurchaseErrorDialogFragment newInstance(String errorMessage, ErrorDialogOrderInfo orderInfo) {

        Bundle args = new Bundle();
        args.putString("ARG_ERROR_MESSAGE", errorMessage);
        args.putParcelable("ARG_ERROR_DIALOG_ORDER_INFO", orderInfo);
        PurchaseErrorDialogFragment fragment = new PurchaseErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(new ContextThemeWrapper(getActivity(), R.style.CenterDialogFragment), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeroexpress_error_dialog, container, false);
        ButterKnife.bind(this, view);
        // Injection must come before obtainViewModel below, which hands the injected factory to
        // ViewModelProvider.
        App.from(requireContext()).getApplicationComponent().inject(this);

        // Falls back to an empty message when the key is absent; the call still expects the
        // arguments Bundle itself to exist, which newInstance provides.
        errorMessage = getArguments().getString("ARG_ERROR_MESSAGE", "");

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs on every view creation, so a recreated dialog reports the error again.
        AnalyticsUtil.AeroexpressSellingEvents.reportGeneralError(errorMessage);

        viewModel = obtainViewModel();
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleProgress);
        viewModel.getFeedbackResult().observe(getViewLifecycleOwner(), this::showFeedback);

        return view;
    }

    /**
     * The click wiring for these handlers lives in the matching _ViewBinding class, which calls
     * them by view id.
     */
    @OnClick
    public void onPhoneAllRussiaClickListener() {
        callPhone(phoneAllDialogTextView.getText().toString());
    }

    @OnClick
    public void onPhoneOnMoscowClickListener() {
        callPhone(phoneOnMoscowTextView.getText().toString());
    }

    @OnClick
    public void onCloseDialogClick() {
        dismiss();
    }

    @OnClick
    public void onWriteEmailClick() {
       sendErrorEmail();
    }

    @OnClick
    public void onSupportEmailClickListener() {
       sendErrorEmail();
    }

    /**
     * Forwards the dismissal to the target fragment if it listens for dismissals, so the caller
     * learns that the dialog closed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment target = getTargetFragment();
        if (target instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) target).onDismiss(dialog);
        }
    }

    private void showFeedback(FeedbackData feedbackData) {
        Interactions.INSTANCE.sendFeedback(requireActivity(), feedbackData); }

    private void toggleProgress(boolean loading) {
        if (loading) {
            ProgressDialogFragment.showProgress(getParentFragmentManager());
        } else {
            ProgressDialogFragment.hideProgress(getParentFragmentManager());
        }
    }

    /**
     * Does nothing when the arguments or the order info are missing. viewModel is set in
     * onCreateView, so this must run only after the view exists.
     */
    private void sendErrorEmail() {
        Bundle args = getArguments();
        if (args == null) return;
        ErrorDialogOrderInfo info = args.getParcelable("ARG_ERROR_DIALOG_ORDER_INFO");
        if (info != null) {
            viewModel.requestErrorFeedback(info, errorMessage);
        }
    }
}
