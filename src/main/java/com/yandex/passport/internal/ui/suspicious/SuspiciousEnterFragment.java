/*
 * Shows the details of a suspicious sign-in push and lets the user either confirm it or change the
 * password. onCreate reads the push from the arguments and cancels its notification. When the
 * activity was launched with the CHANGE_PASSWORD action, it starts the change-password path at
 * once; otherwise it reports that the screen was shown. The view model publishes a map bitmap, the
 * account, a change-password event, the final account and errors, which onViewCreated observes.
 * Change password opens a web view under request code 1, whose cookie goes back to the view model,
 * and an auth error falls back to RouterActivity for the same account.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.push.SuspiciousEnterPush;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BaseNextFragment;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.ChangePasswordWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.Preconditions;

import java.io.IOException;

public class SuspiciousEnterFragment extends BaseNextFragment<SuspiciousEnterViewModel> {

    @NonNull
    private SuspiciousEnterPush push;

    @NonNull
    private EventReporter eventReporter;

    @NonNull
    private View contentView;
    @NonNull
    private View progressView;
    @NonNull
    private TextView messageView;
    @NonNull
    private ImageView mapImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are set for anything the base
        // class runs during that call, including createViewModel, which needs push.
        eventReporter = DaggerWrapper.getComponent().getEventReporter();
        // Fails fast when the fragment has no arguments or no push_payload parcelable.
        push = Preconditions.checkNotNull((SuspiciousEnterPush) Preconditions.checkNotNull(getArguments()).getParcelable("push_payload"));
        super.onCreate(savedInstanceState);
        DaggerWrapper.getComponent().getNotificationHelper().cancelNotification(push);
        // The change-password action skips the shown report. On recreation, when
        // savedInstanceState is not null, the action is not posted again.
        if ("com.yandex.passport.internal.CHANGE_PASSWORD".equals(requireActivity().getIntent().getAction())) {
            if (savedInstanceState == null) {
                postChangePasswordAction();
            }
        } else {
            eventReporter.reportSuspiciousEnterShown(push);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_suspicious_enter_fragment, container, false);

        contentView = view.findViewById(R.id.passport_dialog_content);
        progressView = view.findViewById(R.id.progress);

        TextView textDateTitle = view.findViewById(R.id.text_date_title);
        TextView textDateValue = view.findViewById(R.id.text_date_value);

        TextView textPlaceTitle = view.findViewById(R.id.text_place_title);
        TextView textPlaceValue = view.findViewById(R.id.text_place_value);

        TextView textIpTitle = view.findViewById(R.id.text_ip_title);
        TextView textIpValue = view.findViewById(R.id.text_ip_value);

        TextView textApplicationTitle = view.findViewById(R.id.text_application_title);
        TextView textApplicationValue = view.findViewById(R.id.text_application_value);

        messageView = view.findViewById(R.id.text_message);
        mapImage = view.findViewById(R.id.image_map);

        // placeholder
        messageView.setText("");
        // The relative part is rounded to at least whole days. Times more than three days back
        // switch to an absolute date, and the time of day is appended.
        textDateValue.setText(DateUtils.getRelativeDateTimeString(getContext(),
                push.getTimestamp(), DateUtils.DAY_IN_MILLIS, 3 * DateUtils.DAY_IN_MILLIS, 0));
        textApplicationValue.setText(push.getBrowserName());
        textIpValue.setText(push.getIp());
        textPlaceValue.setText(push.getLocation());

        // redraw layout according to text
        alignToBaseline(textDateValue);
        alignToBaseline(textDateTitle);

        alignToBaseline(textPlaceValue);
        alignToBaseline(textPlaceTitle);

        alignToBaseline(textIpValue);
        alignToBaseline(textIpTitle);

        alignToBaseline(textApplicationValue);
        alignToBaseline(textApplicationTitle);

        View allOk = view.findViewById(R.id.button_all_ok);
        allOk.setOnClickListener(this::onAllOkClicked);

        View changePassword = view.findViewById(R.id.button_change_password);
        changePassword.setOnClickListener(this::onChangePasswordClicked);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.bitmap.observeNonNull(getViewLifecycleOwner(), mapImage::setImageBitmap);
        viewModel.accountLiveData.observeNonNull(getViewLifecycleOwner(), this::showAccountLogin);
        // changePasswordEvent carries the environment and URLs that startChangePassword opens in
        // the web view.
        viewModel.changePasswordEvent.observeEvent(getViewLifecycleOwner(), this::startChangePassword);
        viewModel.getMasterAccountEvent().observeEvent(getViewLifecycleOwner(), this::onAccountReady);
        viewModel.getCommonErrors().observeEvent(getViewLifecycleOwner(), this::onAuthError);
    }

    private void alignToBaseline(@NonNull View v) {
        // The cast requires each view passed in to have GridLayout layout params. The new rowSpec
        // puts the view in row 0 with span 1 and baseline alignment.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) v.getLayoutParams();
        layoutParams.rowSpec = GridLayout.spec(0, 1, GridLayout.BASELINE);
        v.setLayoutParams(layoutParams);
    }

    private void onAllOkClicked(View v) {
        // Confirming only reports the choice and closes the screen; the view model is not called.
        eventReporter.reportSuspiciousEnterAllOk(push);
        requireActivity().finish();
    }

    private void onChangePasswordClicked(View v) {
        postChangePasswordAction();
    }

    private void postChangePasswordAction() {
        // Posting defers the view model call to a later pass of this thread's looper, so when it
        // is called from onCreate it runs after onCreate returns.
        new Handler().post(this::runChangePasswordAction);
    }

    private void runChangePasswordAction() {
        eventReporter.reportSuspiciousEnterChangePassword(push);
        viewModel.onChangePasswordClick();
    }

    @Override
    protected void showError(@NonNull EventError error) {
        // IO failures get only a network toast. Other errors get a generic toast and are also
        // reported together with the push.
        if (error.getException() instanceof IOException) {
            Toast.makeText(getContext(), R.string.passport_error_network, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.passport_reg_error_unknown, Toast.LENGTH_LONG).show();
            eventReporter.reportSuspiciousEnterError(push, error.getException());
        }
    }

    @Override
    protected void showProgress(boolean isProgress) {
        // The content and the spinner are shown alternately, never both at once.
        contentView.setVisibility(isProgress ? View.GONE : View.VISIBLE);
        progressView.setVisibility(isProgress ? View.VISIBLE : View.GONE);
    }

    private void showAccountLogin(MasterAccount account) {
        messageView.setText(getString(R.string.passport_push_toast_text, account.getAccountName()));
    }

    @Override
    protected SuspiciousEnterViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return new SuspiciousEnterViewModel(
                component.getImageLoadingClient(),
                component.getAccountsRetriever(),
                component.getPersonProfileHelper(),
                component.getClientChooser(),
                component.getContextUtils(),
                push,
                component.getLoginController(),
                component.getEventReporter()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from the change-password web view (request code 1) with data
        // continues. Every other result, including a cancel, closes the screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Cookie cookie = Cookie.Companion.fromIntent(data);
            viewModel.authenticateByCookie(cookie);
        } else {
            requireActivity().finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The screen closes once the view model delivers the authenticated account.
     */
    private void onAccountReady(MasterAccount account) {
        requireActivity().finish();
    }

    private void onAuthError(EventError eventError) {
        Logger.log("Authorize error: " + eventError.getErrorCode());
        // fall back to the regular login flow for this account
        startRouterActivity();
    }

    private void startRouterActivity() {
        // When no account has been loaded yet, the error is only logged and the screen stays open.
        MasterAccount account = viewModel.accountLiveData.getValue();
        if (account == null) {
            return;
        }

        // The router is pointed at this account's environment and uid and tagged with the
        // suspicious_enter source.
        LoginProperties loginProperties = new LoginProperties.Builder()
                .setFilter(new Filter.Builder().setEnvironment(account.getUid().getEnvironment()).build())
                .setSource("passport/suspicious_enter")
                .setSelectedUid(account.getUid())
                .build();

        startActivity(RouterActivity.Companion.createIntent(requireContext(), loginProperties));
        requireActivity().finish();
    }

    @SuppressWarnings("SameParameterValue")
    @NonNull
    public static SuspiciousEnterFragment newInstance(@NonNull Bundle arguments) {
        SuspiciousEnterFragment suspiciousEnterFragment = new SuspiciousEnterFragment();
        suspiciousEnterFragment.setArguments(arguments);
        return suspiciousEnterFragment;
    }

    /**
     * Request code 1 ties this launch to onActivityResult. The page always uses the light theme,
     * whatever theme the activity applied.
     */
    private void startChangePassword(@NonNull ChangePasswordData psd) {
        startActivityForResult(
                WebViewActivity.createIntent(psd.getEnvironment(),
                        requireActivity(),
                        PassportTheme.LIGHT,
                        WebCaseType.CHANGE_PASSWORD,
                        ChangePasswordWebCase.Companion.createArguments(psd.getUrl(), psd.getReturnUrl())),
                1
        );

    }
}
