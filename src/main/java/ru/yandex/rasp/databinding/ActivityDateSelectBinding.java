/*
 * Holds typed references to the views of the activity_date_select layout, whose root is a
 * LinearLayout: a calendar picker, a toolbar, a description, a constraint-layout panel and two
 * buttons. Both inflate methods end in bind, and bind can also take a root that was inflated
 * elsewhere. bind resolves every view once and throws if any is absent, so every public field of a
 * built instance is non-null and never changes.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.squareup.timessquare.CalendarPickerView;

import ru.yandex.rasp.R;

public final class ActivityDateSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final CalendarPickerView calendarPicker;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDateSelectBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout bottomPanel, @NonNull CalendarPickerView calendarPicker,
      @NonNull TextView description, @NonNull Button resetButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomPanel = bottomPanel;
    this.calendarPicker = calendarPicker;
    this.description = description;
    this.resetButton = resetButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params that the root declares in XML are dropped; use the
    // three-argument form when the view will be placed in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater returns the layout root rather than
    // parent; parent only lends layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_date_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_button;
      // Lookups search the descendants of rootView, not rootView itself, and run in a fixed order
      // that decides which id is reported when several are missing.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.calendar_picker;
      CalendarPickerView calendarPicker = ViewBindings.findChildViewById(rootView, id);
      if (calendarPicker == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when every child was
      // found.
      return new ActivityDateSelectBinding((LinearLayout) rootView, actionButton, bottomPanel,
          calendarPicker, description, resetButton, toolbar);
    }
    // Example: with only the toolbar absent, id still holds R.id.toolbar, and the message ends
    // with its full resource name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
