/*
 * ButterKnife binding for NotificationFabView: the constructor looks up four required views in
 * source, stores them in the target's fields and connects three of them to the target's click
 * handlers. unbind undoes all of this once, clearing the target's fields and removing the
 * listeners.
 */
package ru.yandex.rasp.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.yandex.rasp.R;

public class NotificationFabView_ViewBinding implements Unbinder {
  private NotificationFabView target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View subscriptionFabView;

  private View readNotificationView;

  private View editSubscriptionView;

  @UiThread
  public NotificationFabView_ViewBinding(final NotificationFabView target, View source) {
    this.target = target;

    View view;
    target.subscriptionMenuCardView = Utils.findRequiredViewAsType(source, R.id.subscriptionMenuCardView, "field 'subscriptionMenuCardView'", CardView.class);
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // the same way if the view has a different type.
    view = Utils.findRequiredView(source, R.id.subscriptionFab, "field 'subscriptionFab' and method 'onBellClicked'");
    target.subscriptionFab = Utils.castView(view, R.id.subscriptionFab, "field 'subscriptionFab'", FloatingActionButton.class);
    subscriptionFabView = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses a repeat click until
    // the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.readNotificationTextView, "field 'readNotificationTextView' and method 'onSubscriptionReadNotificationClick'");
    target.readNotificationTextView = Utils.castView(view, R.id.readNotificationTextView, "field 'readNotificationTextView'", TextView.class);
    readNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionReadNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editSubscriptionTextView, "field 'editSubscriptionTextView' and method 'onSubscriptionEditSubscriptionClick'");
    target.editSubscriptionTextView = Utils.castView(view, R.id.editSubscriptionTextView, "field 'editSubscriptionTextView'", TextView.class);
    editSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionEditSubscriptionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFabView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionMenuCardView = null;
    target.subscriptionFab = null;
    target.readNotificationTextView = null;
    target.editSubscriptionTextView = null;

    // Removing the listeners detaches the anonymous classes, which hold the target, from the
    // views.
    subscriptionFabView.setOnClickListener(null);
    subscriptionFabView = null;
    readNotificationView.setOnClickListener(null);
    readNotificationView = null;
    editSubscriptionView.setOnClickListener(null);
    editSubscriptionView = null;
  }
}
