/*
 * Connects PurchaseErrorDialogFragment to its layout. The constructor looks up each required view
 * by id, stores the two phone text views in the fragment, and attaches debouncing click listeners
 * that call the fragment's five handlers. Each clickable view is kept in a field so that unbind
 * can detach its listener; unbind works once and then throws.
 */
package ru.yandex.rasp.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class PurchaseErrorDialogFragment_ViewBinding implements Unbinder {
  private PurchaseErrorDialogFragment target;

  /**
   * One field per clickable view, held only so that unbind can clear its listener.
   */
  private View viewPhoneAllRussia;

  private View viewPhoneOnMoscow;

  private View viewSupportEmail;

  private View viewCloseDialog;

  private View viewWriteEmail;

  @UiThread
  public PurchaseErrorDialogFragment_ViewBinding(final PurchaseErrorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so the error names both
    // the field and the handler.
    view = Utils.findRequiredView(source, R.id.error_dialog_phone_all_russia, "field 'phoneAllDialogTextView' and method 'onPhoneAllRussiaClickListener'");
    // The same view is then cast to TextView, so a single lookup serves both the field and the
    // listener.
    target.phoneAllDialogTextView = Utils.castView(view, R.id.error_dialog_phone_all_russia, "field 'phoneAllDialogTextView'", TextView.class);
    viewPhoneAllRussia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneAllRussiaClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_dialog_phone_on_moscow, "field 'phoneOnMoscowTextView' and method 'onPhoneOnMoscowClickListener'");
    target.phoneOnMoscowTextView = Utils.castView(view, R.id.error_dialog_phone_on_moscow, "field 'phoneOnMoscowTextView'", TextView.class);
    viewPhoneOnMoscow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneOnMoscowClickListener();
      }
    });
    // The remaining three views are used only as click targets and get no fragment field.
    view = Utils.findRequiredView(source, R.id.error_dialog_close_dialog_btn, "method 'onCloseDialogClick'");
    viewCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseDialogClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_dialog_write_email_btn, "method 'onWriteEmailClick'");
    viewWriteEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWriteEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_support_email_address, "method 'onSupportEmailClickListener'");
    viewSupportEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportEmailClickListener();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseErrorDialogFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneAllDialogTextView = null;
    target.phoneOnMoscowTextView = null;

    // Every listener is removed so that the views no longer reference the fragment.
    viewPhoneAllRussia.setOnClickListener(null);
    viewPhoneAllRussia = null;
    viewPhoneOnMoscow.setOnClickListener(null);
    viewPhoneOnMoscow = null;
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;
    viewWriteEmail.setOnClickListener(null);
    viewWriteEmail = null;
    viewSupportEmail.setOnClickListener(null);
    viewSupportEmail = null;
  }
}
