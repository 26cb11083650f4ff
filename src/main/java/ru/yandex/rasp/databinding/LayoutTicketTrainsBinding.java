/*
 * Gives typed access to a ticket card in a ConstraintLayout: title, subtitle, status and backward
 * info texts, an icon, an action button and a background barrier view. inflate builds the view
 * tree from layout_ticket_trains and passes it to bind. bind resolves all seven children by id and
 * fails on the first one missing. The resulting holder is immutable and sets no view content
 * itself.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class LayoutTicketTrainsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundBarrier;

  @NonNull
  public final TextView backwardInfo;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutTicketTrainsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBarrier, @NonNull TextView backwardInfo,
      @NonNull AppCompatButton button, @NonNull AppCompatImageView icon, @NonNull TextView status,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundBarrier = backgroundBarrier;
    this.backwardInfo = backwardInfo;
    this.button = button;
    this.icon = icon;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketTrainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout's own root rather than the
    // parent, because bind must cast that root to ConstraintLayout; attaching is done by hand
    // afterwards.
    View root = inflater.inflate(R.layout.layout_ticket_trains, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here, so callers
      // passing a null parent must pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketTrainsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the error names
      // backgroundBarrier first.
      id = R.id.backgroundBarrier;
      View backgroundBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBarrier == null) {
        break missingId;
      }

      id = R.id.backward_info;
      TextView backwardInfo = ViewBindings.findChildViewById(rootView, id);
      if (backwardInfo == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point; the cast assumes the root is a
      // ConstraintLayout.
      return new LayoutTicketTrainsBinding((ConstraintLayout) rootView, backgroundBarrier,
          backwardInfo, button, icon, status, subtitle, title);
    }
    // For example, a layout lacking both status and title reports status, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
