/*
 * Fills ToolbarFragment's toolbar field from a view tree and clears it again on unbind; the lookup
 * throws if no Toolbar with id toolbar is found.
 */
package ru.yandex.rasp.base.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

/**
 * View binding for {@link ToolbarFragment}.
 */
public class ToolbarFragment_ViewBinding implements Unbinder {
  private ToolbarFragment target;

  @UiThread
  public ToolbarFragment_ViewBinding(ToolbarFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarFragment target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
