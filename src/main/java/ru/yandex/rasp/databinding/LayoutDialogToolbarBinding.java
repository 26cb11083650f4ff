/*
 * Wraps a layout whose root view is itself the Toolbar, so getRoot and the toolbar field return
 * the same object.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class LayoutDialogToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private LayoutDialogToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogToolbarBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no child lookup runs that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id happens; the root is cast directly, so a root of another type fails with
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new LayoutDialogToolbarBinding((Toolbar) rootView, toolbar);
  }
}
