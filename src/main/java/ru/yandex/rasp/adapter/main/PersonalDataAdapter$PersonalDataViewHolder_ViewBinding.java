/*
 * Wires a PersonalDataViewHolder to its item view. The constructor looks up the name and document
 * TextViews by id into the holder's fields, and sends clicks anywhere on the row to the holder's
 * onClick through a debouncing listener. unbind undoes both steps and may run only once per
 * instance.
 */
package ru.yandex.rasp.adapter.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class PersonalDataAdapter$PersonalDataViewHolder_ViewBinding implements Unbinder {
  private PersonalDataAdapter.PersonalDataViewHolder target;

  private View sourceView;

  @UiThread
  public PersonalDataAdapter$PersonalDataViewHolder_ViewBinding(
      final PersonalDataAdapter.PersonalDataViewHolder target, View source) {
    this.target = target;

    View view;
    target.mFioTextView = Utils.findRequiredViewAsType(source, R.id.fio, "field 'mFioTextView'", TextView.class);
    target.mDocumentInfoTextView = Utils.findRequiredViewAsType(source, R.id.document_info, "field 'mDocumentInfoTextView'", TextView.class);
    view = source;
    // The root view is kept so that unbind can remove the click listener it attached.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataAdapter.PersonalDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mFioTextView = null;
    target.mDocumentInfoTextView = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
