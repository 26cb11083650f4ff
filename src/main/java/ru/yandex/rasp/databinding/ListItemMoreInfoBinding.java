/*
 * Base for a list row bound to a MoreTicketInfoItem. mItem is the bindable variable, and the
 * subclass's setItem stores it and schedules the rebind.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.yandex.rasp.ui.tickets.purchasedtickets.MoreTicketInfoItem;

public abstract class ListItemMoreInfoBinding extends ViewDataBinding {
  @Bindable
  protected MoreTicketInfoItem mItem;

  protected ListItemMoreInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MoreTicketInfoItem item);
}
