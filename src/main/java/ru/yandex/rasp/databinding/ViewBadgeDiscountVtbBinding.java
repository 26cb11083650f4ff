/*
 * Binds the three child views of the view_badge_discount_vtb layout, whose views are inflated
 * straight into a caller's parent instead of under a root of their own. inflate adds the layout to
 * parent and then binds parent itself, so the binding's root is the caller's view group. bind
 * searches that root for image_show_more, image_vtb and text_description and throws with the
 * resource name of the first one missing.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class ViewBadgeDiscountVtbBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageShowMore;

  @NonNull
  public final ImageView imageVtb;

  @NonNull
  public final TextView textDescription;

  private ViewBadgeDiscountVtbBinding(@NonNull View rootView, @NonNull ImageView imageShowMore,
      @NonNull ImageView imageVtb, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.imageShowMore = imageShowMore;
    this.imageVtb = imageVtb;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeDiscountVtbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout has nowhere to go without a parent; a null fails here
    // at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the new views
    // land inside parent and bind must search parent, not the returned view.
    inflater.inflate(R.layout.view_badge_discount_vtb, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBadgeDiscountVtbBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.image_show_more;
      ImageView imageShowMore = ViewBindings.findChildViewById(rootView, id);
      if (imageShowMore == null) {
        break missingId;
      }

      id = R.id.image_vtb;
      ImageView imageVtb = ViewBindings.findChildViewById(rootView, id);
      if (imageVtb == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      return new ViewBadgeDiscountVtbBinding(rootView, imageShowMore, imageVtb, textDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
