/*
 * Wraps the view_banner_discount_vtb layout and exposes its two images and two texts as fields.
 * Callers either inflate, which creates the layout and may add it to a parent, or call bind on a
 * view they already have. bind looks up image_info, image_vtb, text_subtitle and text_title in
 * that order and stops at the first one absent, throwing with its resource name. On success the
 * root, cast to ConstraintLayout, and the four views are stored once and do not change.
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

public final class ViewBannerDiscountVtbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ImageView imageVtb;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private ViewBannerDiscountVtbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageInfo, @NonNull ImageView imageVtb, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageInfo = imageInfo;
    this.imageVtb = imageVtb;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerDiscountVtbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent's layout params on the new view but returns the layout root
    // itself, which is what bind expects as its argument.
    View root = inflater.inflate(R.layout.view_banner_discount_vtb, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerDiscountVtbBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order; the first null ends the block with id still set, so later ids
      // are not checked.
      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.image_vtb;
      ImageView imageVtb = ViewBindings.findChildViewById(rootView, id);
      if (imageVtb == null) {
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

      // The cast to ConstraintLayout runs after every child is found, so a root of another type
      // fails here with a ClassCastException, not the missing-view message.
      return new ViewBannerDiscountVtbBinding((ConstraintLayout) rootView, imageInfo, imageVtb,
          textSubtitle, textTitle);
    }
    // For example, if only text_title is absent, the three earlier lookups succeed, id is left at
    // text_title, and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
