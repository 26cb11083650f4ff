/*
 * Shows a captcha image, takes the user's answer, and leaves image loading and authorization to
 * CaptchaViewModel. onCreate reads the captcha URL that newInstance put into the arguments and
 * starts the first image load. onViewCreated wires the next, reload and keyboard-done actions and
 * observes the view model's bitmap and URL live data. Submitting sends the typed answer to
 * authorizeInteraction, and reloading sends no answer with the reload flag. When the interaction
 * posts a new captcha URL, the URL observer loads that image, and the bitmap observer then shows
 * it.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.OnActionDoneListener;
import com.yandex.passport.internal.ui.util.SimpleTextWatcher;
import com.yandex.passport.legacy.Preconditions;

import kotlin.Unit;

/**
 * Fragment for entering captcha.
 * <p>
 * Arguments: the {@link AuthTrack} with information about current state of auth
 * and "captcha_url" - url of captcha.
 */
public class CaptchaFragment extends BaseDomikFragment<CaptchaViewModel, AuthTrack> {

    public static final String TAG = CaptchaFragment.class.getCanonicalName();

    /**
     * Assigned in onViewCreated, so it is non-null only from then on and must not be touched in
     * onCreate.
     */
    @NonNull
    private EditText captchaEditText;

    /**
     * Kept INVISIBLE from onViewCreated until the first bitmap arrives in showCaptcha.
     */
    @NonNull
    private ImageView captchaImageView;

    @NonNull
    public static CaptchaFragment newInstance(@NonNull AuthTrack authTrack, @NonNull String captchaUrl) {
        // baseNewInstance builds the fragment with the track in its arguments, and the captcha URL
        // is added to that same bundle.
        CaptchaFragment captchaFragment = (CaptchaFragment) BaseDomikFragment.baseNewInstance(authTrack, CaptchaFragment::new);
        // onCreate fails through Preconditions if this key is missing, so every instance must come
        // from this method.
        captchaFragment.getArguments().putString("captcha_url", captchaUrl);
        return captchaFragment;
    }

    /**
     * Reports the click before validating, so empty submits are also counted.
     */
    private void onNextClick(View v) {
        statefulReporter.reportNextClick();
        String captchaAnswer = captchaEditText.getText().toString();
        // Only an empty string is rejected: "" posts local.captcha_empty and makes no request,
        // while " " is sent as the answer.
        if (TextUtils.isEmpty(captchaAnswer)) {
            viewModel.getErrors().postValue(new EventError("local.captcha_empty"));
            return;
        }
        // The track is tagged with the CAPTCHA analytics source. The final false means this is a
        // real answer, unlike the true passed by onReloadClick.
        viewModel.authorizeInteraction.authorize(
                currentTrack.withAnalyticsFromValue(AnalyticsFromValue.CAPTCHA), captchaAnswer, false);
    }

    private void onReloadClick(View v) {
        // No answer and the reload flag: only a new captcha is requested
        viewModel.authorizeInteraction.authorize(currentTrack, null, true);
    }

    /**
     * Any edit clears the shown errors, so a stale message disappears as soon as the user starts
     * retyping.
     */
    private void onCaptchaTextChanged(Editable editable) {
        hideErrors();
    }

    private void showCaptcha(Bitmap bitmap) {
        // The bitmap arrives through LiveData on the main thread, so setting it and revealing the
        // hidden view here is allowed.
        captchaImageView.setImageBitmap(bitmap);
        captchaImageView.setVisibility(View.VISIBLE);
    }

    private void loadCaptcha(String url) {
        // Null URLs are skipped. A recreated view's observer receives the last posted URL again,
        // which triggers another load of it.
        if (url != null) {
            viewModel.loadCaptcha(url);
        }
    }

    @Override
    protected boolean isCustomError(@NonNull String error) {
        // Returns true for the two codes this screen produces itself: captcha.required comes from
        // the view model and local.captcha_empty from onNextClick.
        return "captcha.required".equals(error) || "local.captcha_empty".equals(error);
    }

    @Override
    protected void processError(@NonNull EventError error) {
        if ("captcha.required".equals(error.getErrorCode())) {
            // Clearing the text fires onCaptchaTextChanged synchronously, and that calls
            // hideErrors. The text is therefore cleared before the inline error is shown,
            // otherwise the error would be hidden right away.
            captchaEditText.setText("");
            showInlineError(viewModel.getErrors2(), error.getErrorCode());
        } else {
            super.processError(error);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is used just below, so it is expected to exist once super.onCreate has
        // returned.
        super.onCreate(savedInstanceState);
        final Bundle arguments = Preconditions.checkNotNull(getArguments());
        // The first load runs here, once per fragment instance, not once per view. Later captchas
        // arrive through the captchaUrl observer.
        String captchaUrl = Preconditions.checkNotNull(arguments.getString("captcha_url"));
        viewModel.loadCaptcha(captchaUrl);

        // onNextClick reports through this reporter, so it must be assigned before the view can be
        // clicked.
        statefulReporter = DaggerWrapper.getPassportProcessGlobalComponent().getStatefulReporter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout comes from the design provider rather than a fixed resource, but it must
        // still contain the ids that onViewCreated looks up.
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getCaptchaLayout(),
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captchaEditText = view.findViewById(R.id.edit_captcha);
        captchaImageView = view.findViewById(R.id.image_captcha);
        nextButton.setOnClickListener(this::onNextClick);
        view.findViewById(R.id.button_captcha_reload).setOnClickListener(this::onReloadClick);
        captchaEditText.addTextChangedListener(new SimpleTextWatcher(this::onCaptchaTextChanged));
        captchaImageView.setVisibility(View.INVISIBLE);
        // The keyboard's done action runs the same path as the next button. Unit.INSTANCE is
        // returned because the listener takes a Kotlin function.
        captchaEditText.setOnEditorActionListener(new OnActionDoneListener(() -> {
            onNextClick(captchaEditText);
            return Unit.INSTANCE;
        }));
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and do not touch the released views.
        viewModel.getCaptchaBitmap().observe(getViewLifecycleOwner(), this::showCaptcha);
        viewModel.captchaUrl.observe(getViewLifecycleOwner(), this::loadCaptcha);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreen() {
        // Identifies this screen to DomikStatefulReporter.
        return DomikStatefulReporter.Screen.CAPTCHA_ENTRY;
    }

    @Override
    protected CaptchaViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        // The passed component is ignored, and the view model is built by the domik component
        // instead.
        return getDomikComponent().newCaptchaViewModel();
    }
}
