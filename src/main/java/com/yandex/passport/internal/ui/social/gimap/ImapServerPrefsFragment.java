/*
 * IMAP step of the server settings flow: the shared settings form with IMAP labels and a default
 * port of 993, reading and writing the track's IMAP settings. initModel submits the built settings
 * to the model, and updateTrack stores the form's values through withServerSettings. An
 * SMTP_INCOMPLETE_PARAMS error hides the email fields and notifies the host activity, while every
 * other error goes to the base fragment.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;

public class ImapServerPrefsFragment extends GimapServerPrefsBaseFragment {
    public static final String TAG = "ImapServerPrefsFragment";

    public static ImapServerPrefsFragment newInstance() {
        ImapServerPrefsFragment imapServerPrefsFragment = new ImapServerPrefsFragment();
        imapServerPrefsFragment.setArguments(new Bundle());
        return imapServerPrefsFragment;
    }

    private void showMissingParamsError() {
        // 8 is View.GONE, so the email views stop taking layout space; the cast requires the host
        // activity to be a MailGIMAPActivity.
        this.emailTitleView.setVisibility(8);
        this.emailInputView.setVisibility(8);
        ((MailGIMAPActivity) requireActivity()).onMissingParams();
    }

    @Override
    GimapServerSettings getServerSettings(GimapTrack gimapTrack) {
        return gimapTrack.getImapSettings();
    }

    @Override
    protected void handleError(GimapError gimapError) {
        if (gimapError == GimapError.SMTP_INCOMPLETE_PARAMS) {
            showMissingParamsError();
        } else {
            super.handleError(gimapError);
        }
    }

    @Override
    protected void initModel(View view) {
        this.viewModel.settingsLiveEvent.submit(getSettingsBuilder().build());
    }

    @Override
    protected void initViews(View view) {
        setViewText(view, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_imap_step_text);
        setViewText(view, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_imap_title);
        setInputHint(view, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_imap_host_hint);
        setInputText(view, R.id.gimap_input_port, String.valueOf(993));
        setInputHint(view, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_imap_login_hint);
        setInputHint(view, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_imap_pass_hint);
    }

    @Override
    protected GimapTrack updateTrack(GimapTrack gimapTrack) {
        return gimapTrack.withServerSettings(getSettingsValue());
    }
}
