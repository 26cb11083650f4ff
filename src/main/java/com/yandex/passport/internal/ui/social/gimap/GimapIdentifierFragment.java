/*
 * Shows the first screen of sign-in through another mail server: it reads the address and
 * password, checks them locally and hands the address to its view model. The typed values enter
 * the shared track through transformTrack, which calls withCredentials. The inherited updateTrack
 * is called before submitIdentifier and again when the view model's state becomes LOGIN, and in
 * that case its result is passed to the interaction's authorize. A settings-related error makes
 * the host activity open the server-settings screens.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.common.util.StringUtilKt;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponentKt;

/**
 * Первый экран входа через другой почтовый сервер: адрес ящика и пароль.
 * <p>
 * Ящик известного провайдера уводит во вход через него; ящик другого сервера входит сразу, а
 * если бэкенду не хватает настроек сервера, открываются экраны настроек IMAP и SMTP.
 */
public class GimapIdentifierFragment extends GimapBaseFragment<GimapIdentifierViewModel> {
    public static final String TAG = "GimapIdentifierFragment";

    public enum State {
        /**
         * Провайдер не известен: вход по адресу и паролю через сервер ящика.
         */
        LOGIN,
        ERROR
    }

    private TextInputLayout emailInput;
    private TextInputLayout passwordInput;
    private Button nextButton;

    public static GimapIdentifierFragment newInstance() {
        GimapIdentifierFragment fragment = new GimapIdentifierFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @NonNull
    @Override
    protected GimapIdentifierViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return new GimapIdentifierViewModel(getGimapViewModel(), component.getEventReporter(),
                PassportProcessGlobalComponentKt.getLoginController(component));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.passport_fragment_gimap_identifier, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailInput = view.findViewById(R.id.gimap_input_login);
        passwordInput = view.findViewById(R.id.gimap_input_password);
        nextButton = view.findViewById(R.id.gimap_button_next);
        nextButton.setOnClickListener(v -> submit());
        // Observed with the view's lifecycle owner, so updates stop with the view. Only LOGIN
        // triggers authorize; ERROR does nothing here.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state == State.LOGIN) {
                viewModel.interaction.authorize(updateTrack());
            }
        });
    }

    @Nullable
    private String getEmailText() {
        return StringUtilKt.normalize(String.valueOf(emailInput.getEditText().getText()));
    }

    @NonNull
    private String getPasswordText() {
        return String.valueOf(passwordInput.getEditText().getText());
    }

    private void submit() {
        final String email = getEmailText();
        // Both errors are cleared first, so a corrected field loses its old message. The checks
        // stop at the first failure, so an invalid address hides an empty password.
        emailInput.setError(null);
        passwordInput.setError(null);
        if (!isValidEmail(email)) {
            emailInput.setError(getString(R.string.passport_gimap_err_email_invalid));
            return;
        }
        if (TextUtils.isEmpty(getPasswordText())) {
            passwordInput.setError(getString(R.string.passport_gimap_err_password_empty));
            return;
        }
        // The track is refreshed with the current address and password before the view model
        // receives the address.
        updateTrack();
        viewModel.submitIdentifier(email);
    }

    @Override
    protected void startAuth(@NonNull GimapTrack segment) {
        // Only the address field is refilled from the track's login; the password field is left as
        // it is.
        emailInput.getEditText().setText(segment.getLogin());
    }

    @Override
    protected GimapTrack transformTrack(@NonNull GimapTrack track) {
        return track.withCredentials(getEmailText(), getPasswordText());
    }

    @Override
    protected void handleArguments(@NonNull Bundle args) {
    }

    /**
     * The host activity must be a MailGIMAPActivity, because requireActivity's result is cast and
     * any other host throws ClassCastException.
     */
    @Override
    protected void onSettingsError(@NonNull GimapError error) {
        ((MailGIMAPActivity) requireActivity()).showServerSettings();
    }
}
