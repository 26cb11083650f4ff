/*
 * Gives typed access to the four child views of the view_banner_credistory layout: two images and
 * two texts. inflate creates the layout detached, optionally adds it to parent, and passes the new
 * root to bind. bind finds each child by id in field order and returns a binding, or throws,
 * naming the first id it could not find. The root must be a ConstraintLayout because bind casts
 * it.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class ViewBannerCredistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCredistory;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private ViewBannerCredistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCredistory, @NonNull ImageView imageInfo,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCredistory = imageCredistory;
    this.imageInfo = imageInfo;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerCredistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the binding's root is the layout's own top view.
    View root = inflater.inflate(R.layout.view_banner_credistory, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerCredistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.image_credistory;
      ImageView imageCredistory = ViewBindings.findChildViewById(rootView, id);
      if (imageCredistory == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null views, which is what lets the
      // constructor take them as NonNull.
      return new ViewBannerCredistoryBinding((ConstraintLayout) rootView, imageCredistory,
          imageInfo, textSubtitle, textTitle);
    }
    // id still holds the value from the lookup that broke out. For example, if image_info is
    // missing, image_credistory was found first, and the message ends with the resource name of
    // image_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
