/*
 * Connects SmartRateDialogFragment to its layout. The constructor looks up seven views into
 * fragment fields and attaches debouncing click listeners to five views, each calling its matching
 * handler. Two of the clickable views are also fields, while three serve only as click targets.
 * unbind clears every field and listener once and throws on a second call.
 */
package ru.yandex.rasp.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class SmartRateDialogFragment_ViewBinding implements Unbinder {
  private SmartRateDialogFragment target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View viewAppreciate;

  private View viewRemindLater;

  private View viewCloseSmartRate;

  private View viewCloseBadRate;

  private View viewBadRateSend;

  @UiThread
  public SmartRateDialogFragment_ViewBinding(final SmartRateDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type.
    target.smartRateContainer = Utils.findRequiredViewAsType(source, R.id.smart_rate_container, "field 'smartRateContainer'", ConstraintLayout.class);
    target.badRateSendContainer = Utils.findRequiredViewAsType(source, R.id.bad_rate_send_container, "field 'badRateSendContainer'", ConstraintLayout.class);
    target.smartRateBar = Utils.findRequiredViewAsType(source, R.id.smart_rate_bar, "field 'smartRateBar'", RatingBar.class);
    // A single lookup serves both the appreciateButton field and its click listener, through
    // castView.
    view = Utils.findRequiredView(source, R.id.appreciate_button, "field 'appreciateButton' and method 'onAppreciateClickListener'");
    target.appreciateButton = Utils.castView(view, R.id.appreciate_button, "field 'appreciateButton'", Button.class);
    viewAppreciate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppreciateClickListener();
      }
    });
    // Kept as a plain View, since the fragment only toggles its visibility.
    target.emptyVerticalLineView = Utils.findRequiredView(source, R.id.empty_vertical_line, "field 'emptyVerticalLineView'");
    target.badRateEditText = Utils.findRequiredViewAsType(source, R.id.bad_rate_text, "field 'badRateEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.remind_later_button, "field 'remindLaterButton' and method 'onRemindLaterClickListener'");
    target.remindLaterButton = Utils.castView(view, R.id.remind_later_button, "field 'remindLaterButton'", Button.class);
    viewRemindLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemindLaterClickListener();
      }
    });
    // Both this close button and the one on the complaint panel lead to handlers that record a
    // close event and set remind-later.
    view = Utils.findRequiredView(source, R.id.close_smart_rate_button, "method 'onCloseClickListener'");
    viewCloseSmartRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_bade_rate, "method 'onBadRateDialogCloseClickListener'");
    viewCloseBadRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadRateDialogCloseClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_rate_send_button, "method 'onBadRateSendButtonClickListener'");
    viewBadRateSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadRateSendButtonClickListener();
      }
    });
  }

  @Override
  public void unbind() {
    SmartRateDialogFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared so that the fragment no longer holds the destroyed views.
    target.smartRateContainer = null;
    target.badRateSendContainer = null;
    target.smartRateBar = null;
    target.appreciateButton = null;
    target.emptyVerticalLineView = null;
    target.badRateEditText = null;
    target.remindLaterButton = null;

    // Removing each listener breaks the link from the views back to the fragment.
    viewAppreciate.setOnClickListener(null);
    viewAppreciate = null;
    viewRemindLater.setOnClickListener(null);
    viewRemindLater = null;
    viewCloseSmartRate.setOnClickListener(null);
    viewCloseSmartRate = null;
    viewCloseBadRate.setOnClickListener(null);
    viewCloseBadRate = null;
    viewBadRateSend.setOnClickListener(null);
    viewBadRateSend = null;
  }
}
