/*
 * Binds the alarm permission dialog layout: a LinearLayout root with a title, a subtitle, a cancel
 * button and a go-to-settings button. There is no inflate method, so the caller inflates the
 * layout and passes its root to bind. bind returns a binding only when all four views are found.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class DialogAlarmPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id button_cancel; none of the four fields shares its name with its prefixed id.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button goToSettingsButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogAlarmPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button goToSettingsButton,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.goToSettingsButton = goToSettingsButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This order fixes which id is reported first: cancel, settings, subtitle, then title.
      id = R.id.button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_go_to_settings;
      Button goToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
        break missingId;
      }

      id = R.id.text_alarm_permission_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_alarm_permission_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogAlarmPermissionBinding((LinearLayout) rootView, cancelButton,
          goToSettingsButton, subtitle, title);
    }
    // id names the view whose lookup broke out of the block, for example button_go_to_settings
    // when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
