/*
 * Binds the discount details dialog layout, a LinearLayout root holding a title, a details text
 * and a button. Only bind is offered, so the layout is inflated elsewhere and its root passed in.
 * bind throws unless all three views are found.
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

public final class DialogDiscountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under id button_open_discount_description.
   */
  @NonNull
  public final Button openDescriptionButton;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView title;

  private DialogDiscountDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button openDescriptionButton, @NonNull TextView details, @NonNull TextView title) {
    this.rootView = rootView;
    this.openDescriptionButton = openDescriptionButton;
    this.details = details;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run button, details, title, and the first one missing is the one reported.
      id = R.id.button_open_discount_description;
      Button openDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (openDescriptionButton == null) {
        break missingId;
      }

      id = R.id.text_details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogDiscountDetailsBinding((LinearLayout) rootView, openDescriptionButton,
          details, title);
    }
    // Example: a layout lacking text_details produces a message ending in id/text_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
