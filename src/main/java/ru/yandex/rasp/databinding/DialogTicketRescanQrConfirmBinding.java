/*
 * Binds the QR rescan confirmation dialog layout: a LinearLayout root with a title, a subtitle,
 * and yes and no buttons. The caller inflates the layout and calls bind. bind checks the four
 * views in order and throws on the first one missing.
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

public final class DialogTicketRescanQrConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from button_ticket_rescan_qr_confirm_no; yesButton likewise maps to the id ending in
   * _yes.
   */
  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogTicketRescanQrConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button noButton, @NonNull Button yesButton, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketRescanQrConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No is looked up before yes, so with both buttons gone the no button's id is the one
      // reported.
      id = R.id.button_ticket_rescan_qr_confirm_no;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.button_ticket_rescan_qr_confirm_yes;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.text_ticket_rescan_qr_confirm_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_ticket_rescan_qr_confirm_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new DialogTicketRescanQrConfirmBinding((LinearLayout) rootView, noButton, yesButton,
          subtitle, title);
    }
    // Example: a root lacking only the subtitle gives a message ending in
    // id/text_ticket_rescan_qr_confirm_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
