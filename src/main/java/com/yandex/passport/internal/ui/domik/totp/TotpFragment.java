/*
 * Collects a one-time code on the TOTP screen and passes it, together with the current auth track,
 * to the view model's authorize interaction. The code is submitted either by the next button or by
 * the keyboard's Done action, and every edit to the field clears any errors on screen. The layout
 * comes from the design provider. Each time the screen resumes, the field takes focus and the soft
 * keyboard is requested. Three code-related error strings are reported to the base fragment as
 * custom errors.
 */
package com.yandex.passport.internal.ui.domik.totp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.SimpleTextWatcher;

public class TotpFragment extends BaseDomikFragment<TotpViewModel, AuthTrack> {

    public static final String TAG = TotpFragment.class.getCanonicalName();

    /**
     * Set in onViewCreated, so the non-null marker holds only after that call; onResume and the
     * handlers rely on the view having been created first.
     */
    @NonNull
    private EditText codeInput;

    @NonNull
    public static TotpFragment newInstance(@NonNull AuthTrack track) {
        return (TotpFragment) BaseDomikFragment.baseNewInstance(track, TotpFragment::new);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput = view.findViewById(R.id.edit_totp);
        nextButton.setOnClickListener(this::onSubmitButtonClick);

        codeInput.addTextChangedListener(new SimpleTextWatcher(this::onCodeTextChanged));
        codeInput.setOnEditorActionListener(this::onCodeEditorAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested first because showSoftInput targets this view. SHOW_IMPLICIT marks
        // the request as not coming directly from the user, so the system may decline it.
        codeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the keyboard is simply not shown.
        if (imm != null) {
            imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void submitCode() {
        // The text is sent exactly as typed, with no trimming or length check here; an empty field
        // sends an empty string.
        String code = codeInput.getText().toString();
        viewModel.authorizeInteraction.authorize(currentTrack, code);
    }

    private void onSubmitButtonClick(View view) {
        submitCode();
    }

    private void onCodeTextChanged(Editable editable) {
        hideErrors();
    }

    /**
     * Only IME_ACTION_DONE is consumed. Returning false for any other action leaves it to the
     * default handling.
     */
    private boolean onCodeEditorAction(TextView editText, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCode();
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        return DomikStatefulReporter.Screen.TOTP;
    }

    @Override
    protected boolean isCustomError(@NonNull String errorCode) {
        // Each comparison calls equals on the constant, so an unexpected value gives false instead
        // of throwing.
        return "rfc_otp.invalid".equals(errorCode) ||
               "fake.rfc_otp.captcha.required".equals(errorCode) ||
               "rfc_otp.empty".equals(errorCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout id is chosen by the design provider. attachToRoot is false because the
        // fragment machinery attaches the returned view itself.
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getTotpLayout(), container, false);
    }

    @Override
    protected TotpViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newTotpViewModel();
    }
}
