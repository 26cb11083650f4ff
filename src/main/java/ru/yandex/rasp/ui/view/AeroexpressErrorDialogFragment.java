/*
 * Shows an error dialog offering two phone numbers, a close action and two e-mail actions.
 * newInstance stores the error message and order info as arguments, and onCreateView reads them
 * back and reports the error to analytics. Either e-mail action first resolves the signed-in
 * account through PassportViewModel when a uid exists. It then builds a mail intent whose body
 * joins the error, the order info and a bug report text. When the dialog is dismissed, the target
 * fragment is told if it implements OnDismissListener.
 */
package ru.yandex.rasp.ui.view;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportUid;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.model.helpers.BugReportHelper;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ZoneManger;
import ru.yandex.rasp.util.am.PassportViewModel;

public class AeroexpressErrorDialogFragment extends AppCompatDialogFragment {

    @NonNull
    private static final String ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE";
    @NonNull
    private static final String ARG_ORDER_INFO = "ARG_ORDER_INFO";

    @NonNull
    private String errorMessage;

    @NonNull
    private String orderInfo;

    @BindView(R.id.phoneAllDialogTextView)
    TextView phoneAllDialogTextView;

    @BindView(R.id.phoneOnMoscowTextView)
    TextView phoneOnMoscowTextView;

    @NonNull
    private final BugReportHelper bugReportHelper = new BugReportHelper();

    @NonNull
    private String buildEmailBody(@NonNull String orderInfo,
                                  @NonNull String errorMessage,
                                  @Nullable String selectedAccountName) {
        // The zone is optional; with no detected zone, the report is built with a null zone title.
        Context context = requireActivity();
        Zone detectedZone = ZoneManger.getInstance().getZone();
        String zoneId = detectedZone != null ? detectedZone.getTitle() : null;
        String bugReport = bugReportHelper.buildReportText(context, zoneId, selectedAccountName);
        // The body template is filled with a resource string, the error message, the order info
        // and the bug report, in that order, so its placeholders must match these four arguments.
        return String.format(getString(2131820599),
                getString(2131821274),
                errorMessage,
                orderInfo,
                bugReport);
    }

    @NonNull
    public static AeroexpressErrorDialogFragment newInstance(@NonNull String errorMessage,
                                                             @NonNull String orderInfo) {
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putString(ARG_ORDER_INFO, orderInfo);
        AeroexpressErrorDialogFragment fragment = new AeroexpressErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no signed-in uid, the mail is built at once without an account name; otherwise it waits
     * for the account to load.
     */
    private void sendEmailForAccount() {
        final PassportUid uid = App.get(requireContext()).getCurrentUid();
        if (uid != null) {
            PassportViewModel viewModel = ViewModelProviders.of(this).get(PassportViewModel.class);
            // Earlier observers are removed first. Each tap's method reference is a new observer,
            // and without this step repeated taps would each open another chooser when the account
            // arrives.
            viewModel.getAccount().removeObservers(this);
            viewModel.getAccount().observe(this, this::sendEmail);
            viewModel.loadAccount(uid);
        } else {
            sendEmail(null);
        }
    }

    private void dialPhone(@NonNull String numbers)
    {
        // Keeps only the trimmed text before the first opening parenthesis. For example, "123 45
        // (note)" becomes "123 45"; text with no parenthesis is used whole.
        String[] splittedNumbers = numbers.split("\\(");
        String trimmedNumber = splittedNumbers[0].trim();

        final String NUMBER = "tel: " + trimmedNumber;
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(NUMBER));
        PackageManager packageManager = requireActivity().getPackageManager();

        // The dialer starts only when at least one activity resolves the intent; otherwise the tap
        // does nothing.
        List<ResolveInfo> list = packageManager.queryIntentActivities(callIntent, 0);
        boolean isIntentSafe = list.size() > 0;
        if (isIntentSafe) {
            startActivity(callIntent);
        }
    }

    @NonNull
    private String buildEmailSubject() {
        // The version name and code are given here as literals and formatted into the subject
        // template.
        String appVersion = "3.35.1";
        String versionCode = String.valueOf(3351);
        return String.format(getString(2131820592), appVersion, versionCode);
    }

    private void sendEmail(@Nullable PassportAccount selectedAccount) {
        // A null account, as passed when there is no uid, leaves the account name in the report
        // null.
        final String selectedAccountName = selectedAccount != null ? selectedAccount.getPrimaryDisplayName() : null;
        String uriText = "mailto:" + getString(2131821422);

        // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers; the subject and
        // body travel as extras.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));
        String subject = buildEmailSubject();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String body = buildEmailBody(orderInfo, errorMessage, selectedAccountName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(sendIntent, getString(2131821245)));
    }

    @OnClick(R.id.closeDialogView)
    public void onCloseDialogClick() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558472, container, false);
        ButterKnife.bind(this, rootView);

        // Requires creation through newInstance, since getArguments() is dereferenced directly.
        // Missing keys fall back to empty strings, so both fields stay non-null.
        errorMessage = getArguments().getString(ARG_ERROR_MESSAGE, "");
        orderInfo = getArguments().getString(ARG_ORDER_INFO, "");
        // The dialog already exists by the time onCreateView runs, so its title bar can be removed
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Reported every time the view is created, so a recreated dialog reports the same error
        // again.
        AnalyticsUtil.AeroexpressSellingEvents.reportErrorShown(errorMessage);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only a target fragment that implements OnDismissListener is told; with no target, or
        // another type, dismissal is silent.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof OnDismissListener) {
            ((OnDismissListener) targetFragment).onDismiss(dialog);
        }
    }

    @OnClick(R.id.phoneAllDialogTextView)
    public void onPhoneAllRussiaClickListener() {
        // Dials whatever text the view shows, so the layout's text format decides what dialPhone
        // extracts.
        dialPhone(phoneAllDialogTextView.getText().toString());
    }

    @OnClick(R.id.phoneOnMoscowTextView)
    public void onPhoneOnMoscowClickListener() {
        dialPhone(phoneOnMoscowTextView.getText().toString());
    }

    @OnClick(R.id.supportEmailView)
    public void onSupportEmailClickListener() {
        sendEmailForAccount();
    }

    @OnClick(R.id.writeEmailView)
    public void onWriteEmailClick() {
        // Both e-mail views run the same account lookup and mail flow.
        sendEmailForAccount();
    }
}
