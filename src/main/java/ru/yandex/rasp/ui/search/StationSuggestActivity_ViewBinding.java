/*
 * Binds and releases the view fields of StationSuggestActivity. The constructor looks each id up
 * in the given root view and stores the result in the matching field, and unbind clears those
 * fields again. The findRequired methods throw an exception naming the field when an id is missing
 * or has the wrong type, so binding fails at once for a layout without these views.
 */
package ru.yandex.rasp.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.feature.uikit.placeholders.CtaPlaceholderView;
import ru.yandex.rasp.ui.search.view.SearchStationEmptyView;

public class StationSuggestActivity_ViewBinding implements Unbinder {
  private StationSuggestActivity activity;

  @UiThread
  public StationSuggestActivity_ViewBinding(StationSuggestActivity target, View source) {
    this.activity = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchView'", EditText.class);
    target.searchClearBtn = Utils.findRequiredView(source, R.id.search_edit_clear_btn, "field 'searchClearBtn'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'recyclerView'", RecyclerView.class);
    target.errorPlaceholder = Utils.findRequiredViewAsType(source, R.id.error_placeholder, "field 'errorPlaceholder'", CtaPlaceholderView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.search_empty_view, "field 'emptyView'", SearchStationEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationSuggestActivity target = this.activity;
    // unbind works once; a second call throws because the activity reference was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.searchView = null;
    target.searchClearBtn = null;
    target.recyclerView = null;
    target.errorPlaceholder = null;
    target.emptyView = null;
  }
}
