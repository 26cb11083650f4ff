/*
 * Holds the state and one-off events that the sign-in screens and their activity share. Screens
 * post events such as fragment changes, text, progress, cancel, close and results, and observers
 * react to them. Two error slots, currentError and unknownError, are written before the error
 * screen is requested, because the request itself carries no error. A network-status stream is
 * created lazily and kept for the view model's lifetime.
 */
package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.exception.PassportException;
import com.yandex.passport.internal.network.NetworkStatusLiveData;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.ShowFragmentInfo;
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;

public class CommonViewModel extends BaseViewModel {
  /**
   * Only reachable through getShowFragmentEvent(); both error-showing methods post an error-screen
   * request to it.
   */
  private final SingleLiveEvent<ShowFragmentInfo> showFragmentEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent messageEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent cancelEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent closeEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent resetEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent<PassportException> passportErrorEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent restartEvent = new SingleLiveEvent<>();
  
  public final MutableLiveData<String> textData = new MutableLiveData<>();
  
  /**
   * Starts as FALSE, so observers see "not in progress" before anything is posted.
   */
  public final MutableLiveData<Boolean> progressData = NotNullMutableLiveData.createWithValue(Boolean.FALSE);
  
  public final SingleLiveEvent stateEvent = new SingleLiveEvent<>();
  
  public final SingleLiveEvent finishEvent = new SingleLiveEvent<>();

  /**
   * The magic link the activity was opened with, for the screen waiting for it.
   */
  public final SingleLiveEvent<Uri> magicLinkUri = new SingleLiveEvent<>();
  
  /**
   * The sign-in's result, handed on by a screen that comes after it (the native-to-browser one);
   * the activity ends the flow with it.
   */
  public final SingleLiveEvent<DomikResult> domikResultEvent = new SingleLiveEvent<>();
  
  /**
   * Written by setCurrentErrorAndShow() and setCurrentErrorSilently(); read back through
   * getCurrentError().
   */
  private EventError currentError;
  
  /**
   * Set directly or by postPassportError(), and dropped by clearUnknownError().
   */
  private EventError unknownError;
  
  private NetworkStatusLiveData networkStatus;
  
  public EventError getCurrentError() {
    return this.currentError;
  }
  
  /**
   * Only the Context from the first call is used; later calls return the same object and ignore
   * their argument.
   */
  public NetworkStatusLiveData getNetworkStatus(Context paramContext) {
    // created lazily on first request
    if (this.networkStatus == null) {
      this.networkStatus = NetworkStatusLiveData.create(paramContext);
    }
    return this.networkStatus;
  }
  
  public EventError getUnknownError() {
    return this.unknownError;
  }
  
  public void clearUnknownError() {
    this.unknownError = null;
  }
  
  public SingleLiveEvent<ShowFragmentInfo> getShowFragmentEvent() {
    return this.showFragmentEvent;
  }
  
  public SingleLiveEvent<PassportException> getPassportErrorEvent() {
    return this.passportErrorEvent;
  }
  
  /**
   * The error is stored before the post so that it is already in place when the error-screen
   * request reaches its observer.
   */
  public void setCurrentErrorAndShow(EventError paramEventError) {
    this.currentError = paramEventError;
    this.showFragmentEvent.postValue(ShowFragmentInfo.errorScreen());
  }
  
  /**
   * Same order as setCurrentErrorAndShow(), but this fills the unknown-error slot and leaves
   * currentError unchanged.
   */
  public void setUnknownErrorAndShow(EventError paramEventError) {
    this.unknownError = paramEventError;
    this.showFragmentEvent.postValue(ShowFragmentInfo.errorScreen());
  }
  
  public void postText(SpannableStringBuilder paramSpannableStringBuilder) {
    // toString() on a SpannableStringBuilder keeps only the characters, so any spans such as
    // styling or links are lost.
    this.textData.postValue(paramSpannableStringBuilder.toString());
  }
  
  public void postPassportError(PassportException paramPassportException) {
    // Wraps the exception under the "unknown error" tag, replacing any earlier unknown error.
    // Unlike setUnknownErrorAndShow(), this does not request the error screen; it only posts the
    // exception to passportErrorEvent.
    this.unknownError = new EventError("unknown error", paramPassportException);
    this.passportErrorEvent.postValue(paramPassportException);
  }
  
  /**
   * Stores the error without posting anything, so no screen change follows.
   */
  public void setCurrentErrorSilently(EventError paramEventError) {
    this.currentError = paramEventError;
  }
}
