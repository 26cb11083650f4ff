/*
 * Base for a short ticket row holding the background barrier, icon, status, subtitle and title
 * views, plus the bindable TicketInfo. The subclass's setTicketInfo replaces mTicketInfo and
 * schedules a rebind of the texts and icon.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.yandex.rasp.ui.tickets.TicketInfo;

public abstract class ListItemShortTicketBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundBarrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected TicketInfo mTicketInfo;

  protected ListItemShortTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundBarrier, AppCompatImageView icon, TextView status, TextView subtitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBarrier = backgroundBarrier;
    this.icon = icon;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setTicketInfo(@Nullable TicketInfo ticketInfo);
}
