/*
 * Serves as the shared screen for one mail server's settings, with subclasses choosing the server,
 * its labels and how the track changes. The views are bound in onViewCreated before initViews
 * runs, so subclasses can use the protected fields there. startAuth fills the fields from the
 * track. On Next, every field is checked, the screen's values are written into the track, and
 * initModel passes them to the model. The track change goes through transformTrack to the
 * subclass's updateTrack, and settings errors are shown on this same screen.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponentKt;

/**
 * Экран настроек одного почтового сервера (IMAP или SMTP): хост, порт, SSL, логин и пароль.
 * «Далее» записывает настройки в трек и отдаёт их модели, которая пробует войти с ними.
 */
public abstract class GimapServerPrefsBaseFragment extends GimapBaseFragment<GimapServerPrefsModel> {

    /**
     * Protected so that subclasses can reach the email row and the login title; emailInputView is
     * later set to the same object as emailInput.
     */
    protected View emailTitleView;
    protected View emailInputView;
    protected TextInputLayout emailInput;
    protected TextView loginTitleView;

    private TextInputLayout hostInput;
    private TextInputLayout portInput;
    private TextInputLayout loginInput;
    private TextInputLayout passwordInput;
    private CompoundButton sslSwitch;

    /**
     * Настройки этого сервера в треке.
     */
    abstract GimapServerSettings getServerSettings(GimapTrack gimapTrack);

    /**
     * Отдаёт модели настройки с экрана.
     */
    protected abstract void initModel(View view);

    /**
     * Подписи и значения по умолчанию этого сервера.
     */
    protected abstract void initViews(View view);

    /**
     * Трек с настройками этого экрана.
     */
    protected abstract GimapTrack updateTrack(GimapTrack gimapTrack);

    @NonNull
    @Override
    protected GimapServerPrefsModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return new GimapServerPrefsModel(getGimapViewModel(), component.getEventReporter(),
                PassportProcessGlobalComponentKt.getLoginController(component));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.passport_fragment_gimap_server_prefs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailTitleView = view.findViewById(R.id.gimap_email_title);
        emailInput = view.findViewById(R.id.gimap_input_email);
        emailInputView = emailInput;
        loginTitleView = view.findViewById(R.id.gimap_login_title);
        hostInput = view.findViewById(R.id.gimap_edit_host);
        portInput = view.findViewById(R.id.gimap_input_port);
        loginInput = view.findViewById(R.id.gimap_edit_login);
        passwordInput = view.findViewById(R.id.gimap_edit_password);
        sslSwitch = view.findViewById(R.id.gimap_switch_ssl);
        initViews(view);
        // isValid runs first and marks the empty fields. Only when it passes is the track updated
        // and then initModel called, in that order, so initModel runs after the track holds the
        // screen's values.
        view.findViewById(R.id.gimap_button_next).setOnClickListener(v -> {
            if (isValid()) {
                updateTrack();
                initModel(view);
            }
        });
    }

    /**
     * Заполняет поля настройками сервера из трека (подсказкой бэкенда или прежним вводом).
     */
    protected void fillFromTrack(GimapTrack gimapTrack) {
        // A null or empty value in the track leaves the field's current text in place. The SSL
        // switch, however, is always set, so a settings object from empty() turns it on.
        final GimapServerSettings settings = getServerSettings(gimapTrack);
        setTextIfPresent(hostInput, settings.host);
        setTextIfPresent(portInput, settings.port);
        setTextIfPresent(loginInput, settings.login);
        setTextIfPresent(passwordInput, settings.password);
        sslSwitch.setChecked(settings.ssl);
    }

    private static void setTextIfPresent(@NonNull TextInputLayout input, @Nullable String text) {
        if (!TextUtils.isEmpty(text)) {
            input.getEditText().setText(text);
        }
    }

    @NonNull
    private static String textOf(@NonNull TextInputLayout input) {
        // The text is trimmed, so " imap " becomes "imap". getSettingsBuilder uses this for the
        // host, port and login but reads the password untrimmed, keeping its spaces.
        return String.valueOf(input.getEditText().getText()).trim();
    }

    @NonNull
    protected GimapServerSettings.Builder getSettingsBuilder() {
        return new GimapServerSettings.Builder()
                .setHost(textOf(hostInput))
                .setPort(textOf(portInput))
                .setSsl(sslSwitch.isChecked())
                .setLogin(textOf(loginInput))
                .setPassword(String.valueOf(passwordInput.getEditText().getText()));
    }

    @NonNull
    protected GimapServerSettings getSettingsValue() {
        return getSettingsBuilder().build();
    }

    /**
     * Every field the server needs is filled; the empty ones are marked.
     */
    protected boolean isValid() {
        boolean valid = true;
        // Every field is checked without stopping at the first empty one, so all empty fields get
        // the error at once.
        for (TextInputLayout input : new TextInputLayout[]{hostInput, portInput, loginInput, passwordInput}) {
            final boolean empty = TextUtils.isEmpty(input.getEditText().getText());
            input.setError(empty ? getString(R.string.passport_gimap_err_field_empty) : null);
            valid &= !empty;
        }
        return valid;
    }

    /**
     * These helpers are for subclasses' initViews. Each looks the view up by id and casts it, so
     * the id must name a TextView, or a TextInputLayout for the two input helpers.
     */
    protected void setViewText(@NonNull View view, @IdRes int id, @StringRes int text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    protected void setInputHint(@NonNull View view, @IdRes int id, @StringRes int hint) {
        ((TextInputLayout) view.findViewById(id)).setHint(getString(hint));
    }

    protected void setInputText(@NonNull View view, @IdRes int id, @Nullable String text) {
        ((TextInputLayout) view.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Shows the error's title resource as the message. Settings errors come here through
     * onSettingsError, so the user stays on this screen to correct them.
     */
    protected void handleError(GimapError gimapError) {
        showErrorMessage(getString(gimapError.titleRes));
    }

    @Override
    protected void startAuth(@NonNull GimapTrack segment) {
        fillFromTrack(segment);
    }

    @Override
    protected GimapTrack transformTrack(@NonNull GimapTrack track) {
        // Delegates to the subclass's updateTrack, which decides which part of the track this
        // screen replaces.
        return updateTrack(track);
    }

    @Override
    protected void handleArguments(@NonNull Bundle args) {
    }

    @Override
    protected void onSettingsError(@NonNull GimapError error) {
        handleError(error);
    }
}
