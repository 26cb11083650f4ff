/*
 * Base for the toolbar layout's data binding; it exposes the Toolbar view and passes the
 * component, the root and the observable field count to ViewDataBinding, leaving rebinding to the
 * subclass.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
