/*
 * SMTP step of the server settings flow: the same form as the IMAP step, but with SMTP labels, a
 * default port of 465, and an extra email field. The email text is trimmed and normalized in one
 * place, so validation and the track update both see the same value.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.common.util.StringUtilKt;

public class SmtpServerPrefsFragment extends GimapServerPrefsBaseFragment {
    public static final String TAG = "SmtpServerPrefsFragment";

    private String getEmailText() {
        // getEditText is used without a null check, so the email input must wrap an EditText.
        return StringUtilKt.normalize(emailInput.getEditText().getText().toString().trim());
    }

    public static SmtpServerPrefsFragment newInstance() {
        SmtpServerPrefsFragment smtpServerPrefsFragment = new SmtpServerPrefsFragment();
        smtpServerPrefsFragment.setArguments(new Bundle());
        return smtpServerPrefsFragment;
    }

    @Override
    protected void fillFromTrack(GimapTrack gimapTrack) {
        super.fillFromTrack(gimapTrack);
        // The email field is filled after the base fields, using the email already stored in the
        // track.
        emailInput.getEditText().setText(gimapTrack.getEmail());
    }

    @Override
    GimapServerSettings getServerSettings(GimapTrack gimapTrack) {
        return gimapTrack.getSmtpSettings();
    }

    @Override
    protected void initModel(View view) {
        this.viewModel.settingsLiveEvent.submit(getSettingsBuilder().build());
    }

    @Override
    protected void initViews(View view) {
        setViewText(view, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_smtp_step_text);
        setViewText(view, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_smtp_title);
        setInputHint(view, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_smtp_host_hint);
        setInputText(view, R.id.gimap_input_port, String.valueOf(465));
        setInputHint(view, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_smtp_login_hint);
        setInputHint(view, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_smtp_pass_hint);
        // 0 is View.VISIBLE; the email title and input appear only on this step, and the login
        // label switches to the generic login string.
        view.findViewById(R.id.gimap_email_title).setVisibility(0);
        emailInput.setVisibility(0);
        loginTitleView.setText(R.string.passport_login);
    }

    @Override
    protected boolean isValid() {
        // Both checks must pass, so a rejected email blocks the form even when the server fields
        // are valid.
        return super.isValid() && isValidEmail(getEmailText());
    }

    @Override
    protected GimapTrack updateTrack(GimapTrack gimapTrack) {
        return gimapTrack.withHostAndSettings(getEmailText(), getSettingsValue());
    }
}
