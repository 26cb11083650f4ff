/*
 * Inflates the verticals selector layout into a given parent and binds its two required text
 * views. inflate attaches the layout to parent, and bind then looks up each view by ID under that
 * same parent. Lookups run in order, and the first missing ID ends binding with a
 * NullPointerException naming that resource.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

/**
 * The layout is a merge inflated straight into the selector view, so getRoot returns that parent.
 */
public final class ViewVerticalsSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textVerticalSuburbs;

  @NonNull
  public final TextView textVerticalTrains;

  private ViewVerticalsSelectorBinding(@NonNull View rootView,
      @NonNull TextView textVerticalSuburbs, @NonNull TextView textVerticalTrains) {
    this.rootView = rootView;
    this.textVerticalSuburbs = textVerticalSuburbs;
    this.textVerticalTrains = textVerticalTrains;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because this call attaches the views to parent, bind searches parent itself rather than a
    // returned child.
    inflater.inflate(R.layout.view_verticals_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerticalsSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Either failed lookup jumps out of this block with id still set to the ID that was not found.
    // For example, a missing trains view leaves id equal to R.id.text_vertical_trains for the
    // message.
    missingId: {
      id = R.id.text_vertical_suburbs;
      TextView textVerticalSuburbs = ViewBindings.findChildViewById(rootView, id);
      if (textVerticalSuburbs == null) {
        break missingId;
      }

      id = R.id.text_vertical_trains;
      TextView textVerticalTrains = ViewBindings.findChildViewById(rootView, id);
      if (textVerticalTrains == null) {
        break missingId;
      }

      return new ViewVerticalsSelectorBinding(rootView, textVerticalSuburbs, textVerticalTrains);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
