/*
 * Fills AeroexpressButtonView's title field from the given view tree, failing if that view is
 * absent or is not a TextView; unbind only forgets the target.
 */
package ru.yandex.rasp.ui.info.view;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AeroexpressButtonView_ViewBinding implements Unbinder {
    private AeroexpressButtonView target;

    @UiThread
    public AeroexpressButtonView_ViewBinding(AeroexpressButtonView target, View source) {
        this.target = target;

        target.mBuyTicketTitle = Utils.findRequiredViewAsType(source, 2131361967, "field 'mBuyTicketTitle'", TextView.class);
    }

  @Override
  public void unbind() {
    this.target = null;
  }
}
