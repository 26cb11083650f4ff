/*
 * Declares the four views of the ticket list dialog layout as data-binding fields and leaves the
 * binding behaviour to a subclass.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogTicketListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The binding component, root view and local field count go to ViewDataBinding; the four views
   * are stored as given, with no null check.
   */
  protected DialogTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, FrameLayout container, RecyclerView recyclerView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.recyclerView = recyclerView;
    this.title = title;
  }
}
