/*
 * Binds the time picker dialog layout: a ConstraintLayout root with a divider, a
 * ReminderTimePicker and an included toolbar layout. bind finds the three views, then wraps the
 * toolbar view in its own LayoutDialogToolbarBinding. The toolbar's children are reached through
 * that nested binding.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.thread.view.ReminderTimePicker;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View; no narrower type is required.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ReminderTimePicker timePicker;

  /**
   * A nested binding built from the view found under dialogToolbar, not a view itself.
   */
  @NonNull
  public final LayoutDialogToolbarBinding toolbar;

  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ReminderTimePicker timePicker, @NonNull LayoutDialogToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.timePicker = timePicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialogDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dialogTimePicker;
      ReminderTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.dialogToolbar;
      // Found as a plain View first, so a missing include is reported with this id before the
      // nested bind is ever called.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutDialogToolbarBinding binding_toolbar = LayoutDialogToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogTimePickerBinding((ConstraintLayout) rootView, divider, timePicker,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
