/*
 * Connects a WidgetPreferencesFragment to its layout through Butter Knife. The constructor looks
 * up each view by id, stores it in the fragment's fields, and wires the create button's click to
 * onCreateWidgetClicked. unbind later drops those references and the listener. The constructor
 * needs a view tree that holds every id, and unbind may be called once.
 */
package ru.yandex.rasp.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.PreferenceSeekView;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;

public class WidgetPreferencesFragment_ViewBinding implements Unbinder {
  private WidgetPreferencesFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View createButtonView;

  @UiThread
  public WidgetPreferencesFragment_ViewBinding(final WidgetPreferencesFragment target, View source) {
    this.target = target;

    View view;
    target.widgetThemeSwitch = Utils.findRequiredViewAsType(source, R.id.preference_widget_theme, "field 'widgetThemeSwitch'", PreferenceSwitchView.class);
    target.transparencySeek = Utils.findRequiredViewAsType(source, R.id.preference_widget_transparent, "field 'transparencySeek'", PreferenceSeekView.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preference_widget_preview, "field 'previewLayout'", FrameLayout.class);
    target.widgetLayout = Utils.findRequiredView(source, R.id.widget_container, "field 'widgetLayout'");
    target.emptyListText = Utils.findRequiredViewAsType(source, R.id.widget_list_empty, "field 'emptyListText'", TextView.class);
    // findRequiredView throws if the id is absent; the description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.preferences_widget_create_button, "field 'button' and method 'onCreateWidgetClicked'");
    target.button = Utils.castView(view, R.id.preferences_widget_create_button, "field 'button'", Button.class);
    createButtonView = view;
    // The debouncing listener ignores repeat clicks that come right after an accepted one, so a
    // quick double tap reaches onCreateWidgetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateWidgetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetPreferencesFragment target = this.target;
    // Clearing target first turns a second unbind into an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetThemeSwitch = null;
    target.transparencySeek = null;
    target.previewLayout = null;
    target.widgetLayout = null;
    target.emptyListText = null;
    target.button = null;

    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
