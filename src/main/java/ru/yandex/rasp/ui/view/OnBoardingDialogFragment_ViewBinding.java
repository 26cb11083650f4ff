/*
 * Binds OnBoardingDialogFragment to its inflated layout. The constructor fills the two text fields
 * and routes clicks on the OK button to onCloseDialogClick, and unbind reverses all of this once.
 */
package ru.yandex.rasp.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class OnBoardingDialogFragment_ViewBinding implements Unbinder {
  private OnBoardingDialogFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewOkButton;

  @UiThread
  public OnBoardingDialogFragment_ViewBinding(final OnBoardingDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.d(source, R.id.on_boarding_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.d(source, R.id.on_boarding_description, "field 'descriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.on_boarding_ok_button, "method 'onCloseDialogClick'");
    viewOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onCloseDialogClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingDialogFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;

    // Removing the listener drops the reference that keeps target reachable from the view.
    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
  }
}
