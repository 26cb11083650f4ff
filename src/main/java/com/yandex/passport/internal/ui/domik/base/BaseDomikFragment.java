/*
 * Shared base for authorization screens. onCreate loads the screen's track from the fragment
 * arguments and fetches the activity-wide CommonViewModel and the process-wide reporters.
 * onViewCreated binds common views, and onStart and onStop report the screen as opened and closed.
 * processError picks one way to present each error: a large message, a route change, a blocking
 * retry dialog, inline text, or hand-off to CommonViewModel. Errors left in CommonViewModel by
 * another screen are replayed in onStart, and subclasses supply the screen identifier and decide
 * which codes appear inline.
 */
package com.yandex.passport.internal.ui.domik.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.ui.AccessibilityUtils;
import com.yandex.passport.internal.ui.CommonErrors;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.PassportWarningDialogBuilder;
import com.yandex.passport.internal.ui.base.BaseNextFragment;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikComponentProvider;
import com.yandex.passport.internal.ui.domik.DomikErrors;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.di.DomikComponent;
import com.yandex.passport.legacy.Preconditions;
import com.yandex.passport.legacy.UiUtil;

import java.util.Collections;
import java.util.concurrent.Callable;

public abstract class BaseDomikFragment<V extends BaseDomikViewModel, T extends BaseTrack>
    extends BaseNextFragment<V> {

  private View progressView;
  protected TextView errorView;
  protected TextView messageView;
  protected ScrollView scrollView;
  protected CommonViewModel commonViewModel;
  protected T currentTrack;
  protected DomikStatefulReporter statefulReporter;
  protected EventReporter eventReporter;
  protected FlagRepository flagRepository;
  private Typeface typeface;
  protected Button nextButton;

  /**
   * Builds the fragment with callable, then copies every entry of the track's bundle into the
   * arguments. onCreate reads the track back under the "track" key, so toBundle must store it
   * there. Any exception from callable is rethrown wrapped in a RuntimeException.
   */
  protected static BaseDomikFragment baseNewInstance(BaseTrack baseTrack, Callable callable) {
    BaseDomikFragment fragment;
    try {
      fragment = (BaseDomikFragment) callable.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Bundle arguments = new Bundle();
    arguments.putAll(baseTrack.toBundle());
    fragment.setArguments(arguments);
    return fragment;
  }

  public abstract DomikStatefulReporter.Screen getScreen();

  /**
   * Subclasses return true to drop replayed errors: handleError then clears the unknown error in
   * CommonViewModel instead of showing it again.
   */
  protected boolean shouldSkipErrorHandling() {
    return false;
  }

  protected void reportScreenHidden() {
    statefulReporter.reportScreenClosed(getScreen());
  }

  protected void reportScreenShown() {
    statefulReporter.reportScreenOpened(getScreen(), Collections.emptyMap());
  }

  /**
   * Pressing the dialog's button sends the same error back through handleError.
   */
  private void onErrorDialogButtonClicked(EventError errorCode, DialogInterface di, int w) {
    handleError(errorCode);
  }

  private void scrollToErrorView() {
    scrollView.smoothScrollTo(0, errorView.getBottom());
  }

  /**
   * Casts the host activity, so any activity hosting these fragments must implement
   * DomikComponentProvider or this throws ClassCastException.
   */
  public DomikComponent getDomikComponent() {
    return ((DomikComponentProvider) requireActivity()).getDomikComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Scoped to the activity, so every fragment in the same activity shares this instance.
    commonViewModel = new ViewModelProvider(requireActivity()).get(CommonViewModel.class);
    // Throws at creation if the arguments hold no track under "track". The cast to T is unchecked,
    // so a wrong track subtype fails only where a subclass uses it.
    currentTrack = (T) Preconditions.checkNotNull((BaseTrack) requireArguments().getParcelable("track"));
    final PassportProcessGlobalComponent globalComponent = DaggerWrapper.getPassportProcessGlobalComponent();
    statefulReporter = globalComponent.getStatefulReporter();
    eventReporter = globalComponent.getEventReporter();
    flagRepository = globalComponent.getFlagRepository();
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    // An error saved by an earlier screen is pushed once into this screen's error stream. It is
    // then cleared silently so it is not delivered again on the next start.
    EventError errorCode = commonViewModel.getCurrentError();
    if (errorCode != null) {
      viewModel.getErrors().setValue(errorCode);
      commonViewModel.setCurrentErrorSilently(null);
    }
    // Not cleared here: handleError either clears it or shows it again, depending on
    // shouldSkipErrorHandling.
    EventError unknownError = commonViewModel.getUnknownError();
    if (unknownError != null) {
      handleError(unknownError);
    }
    super.onStart();
    DomikStatefulReporter.Screen screen = getScreen();
    // Screen NONE opts out of reporting, and onStop checks the same condition, so opened and
    // closed events stay paired.
    if (screen != DomikStatefulReporter.Screen.NONE) {
      if (currentTrack instanceof RegTrack) {
        // Registration tracks tag the reporter with the enum name of their origin. Any other track
        // resets the tag to null so an earlier screen's origin is not carried over.
        statefulReporter.setRegOrigin(((RegTrack) currentTrack).getRegOrigin().name());
      } else {
        statefulReporter.setRegOrigin(null);
      }
      reportScreenShown();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (getScreen() != DomikStatefulReporter.Screen.NONE) {
      reportScreenHidden();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      // If the font resource is missing, typeface stays null and applyTypeface passes null on.
      typeface = ResourcesCompat.getFont(requireContext(),
          com.yandex.android.uikit.fonts.ya_regular.R.font.ys_text_regular);
    } catch (Resources.NotFoundException ignored) {
    }
    applyTypeface(view);
    super.onViewCreated(view, savedInstanceState);
    // Each lookup returns null when the layout lacks that id, which is why later methods
    // null-check these views.
    nextButton = view.findViewById(R.id.button_next);
    errorView = view.findViewById(R.id.text_error);
    messageView = view.findViewById(R.id.text_message);
    progressView = view.findViewById(R.id.progress);
    scrollView = view.findViewById(R.id.scroll_view);
    UiUtil.setProgressBarColor(view, R.color.passport_progress_bar);
    applyErrorViewVisibility();
  }

  /**
   * Uses the visibility chosen by the design provider, the same value hideErrors applies.
   */
  protected void applyErrorViewVisibility() {
    if (errorView != null) {
      errorView.setVisibility(getDomikComponent().getDomikDesignProvider().getErrorVisibility());
    }
  }

  @Override
  protected void processError(EventError errorCode) {
    // The checks run in order and the first match wins, so a code that is both a message error and
    // a custom error is shown as a message. Codes matching nothing go to CommonViewModel.
    String code = errorCode.getErrorCode();
    statefulReporter.reportEventError(errorCode.getErrorCode());
    DomikErrors errors = viewModel.getErrors2();
    if (errors.isMessageError(code)) {
      showErrorMessage(code);
    } else if (errors.isActionRequiredError(code)) {
      handleActionRequiredError(errorCode);
    } else if (errors.isFatalError(code)) {
      showErrorWithRetry(errorCode);
    } else if (isCustomError(code)) {
      showInlineError(errors, code);
    } else {
      commonViewModel.setCurrentErrorAndShow(errorCode);
    }
  }

  private void handleError(EventError errorCode) {
    if (shouldSkipErrorHandling()) {
      commonViewModel.clearUnknownError();
    } else {
      commonViewModel.setUnknownErrorAndShow(errorCode);
    }
  }

  /**
   * Recurses only through ViewGroups and sets the typeface only on TextInputLayout, without
   * visiting its children. Plain TextViews keep their own font.
   */
  private void applyTypeface(View view) {
    if (view instanceof TextInputLayout) {
      ((TextInputLayout) view).setTypeface(typeface);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        applyTypeface(group.getChildAt(i));
      }
    }
  }

  protected void showErrorMessage(String code) {
    // The whole message is enlarged to 1.2 times normal size, then posted to CommonViewModel and
    // announced to accessibility services.
    SpannableStringBuilder errorMessage = SpannableStringBuilder.valueOf(getString(viewModel.errors2.getErrorMessageRes(code)));
    errorMessage.setSpan(new RelativeSizeSpan(1.2f), 0, errorMessage.length(), 0);
    commonViewModel.postText(errorMessage);
    AccessibilityUtils.INSTANCE.announce(getView(), errorMessage);
  }

  private void showErrorDialog(EventError errorCode, final DialogInterface.OnClickListener listener) {
    DomikErrors errors = viewModel.getErrors2();
    PassportWarningDialogBuilder builder = new PassportWarningDialogBuilder(
        requireContext(),
        getDomikComponent().getDomikDesignProvider().getWarningDialogTheme());
    // Back presses and outside touches cannot dismiss this dialog, so the positive button is the
    // only way to close it.
    builder.setTitle(errors.getDialogTitle(requireContext()))
        .setMessage(errors.getErrorMessageRes(errorCode.getErrorCode()))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setPositiveButton(R.string.passport_fatal_error_dialog_button, listener);
    registerDialog(builder.build()).show();
  }

  protected void showErrorWithRetry(EventError errorCode) {
    showErrorDialog(errorCode, (dialog, which) -> {
      onErrorDialogButtonClicked(errorCode, dialog, which);
    });
  }

  protected void showInlineError(CommonErrors errors, String code) {
    // Does nothing on screens whose layout has no text_error view.
    if (errorView == null) {
      return;
    }
    errorView.setText(errors.getErrorMessageRes(code));
    errorView.setVisibility(View.VISIBLE);
    AccessibilityUtils.INSTANCE.requestAccessibilityFocus(errorView);
    if (scrollView != null) {
      // Posted so the scroll runs after the now-visible error text has been laid out and getBottom
      // reflects it.
      scrollView.post(() -> scrollToErrorView());
    }
  }

  /**
   * Hides the inline error, as a screen does when the user edits the field it was about.
   */
  protected void hideErrors() {
    if (errorView != null) {
      errorView.setVisibility(getDomikComponent().getDomikDesignProvider().getErrorVisibility());
    }
  }

  /**
   * Focuses [view] and opens the soft keyboard on it.
   */
  protected void showKeyboard(View view) {
    view.requestFocus();
    InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // If no input manager is returned, the view still gets focus but no keyboard opens.
    if (imm != null) {
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  protected abstract boolean isCustomError(String errorCode);

  private void handleActionRequiredError(EventError errorCode) {
    // Only this code reroutes the current track to the external-or-native auth choice. Other
    // action-required codes are stored and reported like generic errors.
    if ("action.required_external_or_native".equals(errorCode.getErrorCode())) {
      getDomikComponent().getDomikRouter().showExternalOrNativeAuth(currentTrack);
    } else {
      reportError(errorCode);
    }
  }

  private void reportError(EventError errorCode) {
    commonViewModel.setCurrentErrorAndShow(errorCode);
    statefulReporter.reportEventError(errorCode.getErrorCode());
  }

  @Override
  public void showProgress(boolean isLoading) {
    if (progressView != null) {
      progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }
    if (nextButton != null) {
      nextButton.setEnabled(!isLoading);
    }
  }
}
