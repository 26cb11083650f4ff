/*
 * Binds the view_info_card layout, whose root is a FrameLayout holding an action button, a title
 * and a description. inflate creates the layout detached, optionally adds it to parent, and passes
 * the new root to bind. bind finds action_button, info_card_description and info_card_title in
 * that order; if one is missing, it throws with that id's resource name, and otherwise it stores
 * all three in final fields.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class ViewInfoCardBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it; a layout whose root is another type
   * fails that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView infoCardDescription;

  @NonNull
  public final TextView infoCardTitle;

  private ViewInfoCardBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView infoCardDescription,
      @NonNull TextView infoCardTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoCardDescription = infoCardDescription;
    this.infoCardTitle = infoCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false returns the card's own root,
    // so bind and getRoot see the FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.view_info_card, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The first null lookup breaks out with id set to it, so the later ids in this order are not
      // reached.
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.info_card_description;
      TextView infoCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoCardDescription == null) {
        break missingId;
      }

      id = R.id.info_card_title;
      TextView infoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoCardTitle == null) {
        break missingId;
      }

      return new ViewInfoCardBinding((FrameLayout) rootView, actionButton, infoCardDescription,
          infoCardTitle);
    }
    // For example, if info_card_title alone is missing, the button and description lookups
    // succeed, and the message names info_card_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
