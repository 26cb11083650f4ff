/*
 * Connects a TicketTypeViewHolder to its item view. The three text fields are looked up by id and
 * assigned, and a debouncing click listener on the whole item view forwards clicks to
 * target.onClick. unbind reverses this and may run only once.
 */
package ru.yandex.rasp.adapter.main;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AeroexpressTicketTypeAdapter$TicketTypeViewHolder_ViewBinding implements Unbinder {
  private AeroexpressTicketTypeAdapter.TicketTypeViewHolder target;

  private View clickView;

  @UiThread
  public AeroexpressTicketTypeAdapter$TicketTypeViewHolder_ViewBinding(
      final AeroexpressTicketTypeAdapter.TicketTypeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTicketName = Utils.findRequiredViewAsType(source, 2131362576, "field 'mTicketName'", TextView.class);
    target.mTicketPrice = Utils.findRequiredViewAsType(source, 2131362577, "field 'mTicketPrice'", TextView.class);
    target.mTicketDescription = Utils.findRequiredViewAsType(source, 2131362574, "field 'mTicketDescription'", TextView.class);
    // Kept so unbind can remove the listener from the same view.
    clickView = source;
    // The debouncing listener ignores further clicks until a post to the main thread re-enables
    // it, so a quick double tap reaches onClick once through a.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AeroexpressTicketTypeAdapter.TicketTypeViewHolder target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTicketName = null;
    target.mTicketPrice = null;
    target.mTicketDescription = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
