/*
 * Binds a QrCodeModalActivity to its view tree. The constructor stores the image view in the
 * activity's field, then finds the clickable container and forwards its debounced clicks to
 * onQrCodeModalClicked. unbind only drops the reference to the activity.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QrCodeModalActivity_ViewBinding implements Unbinder {
    private QrCodeModalActivity target;

    private View qrCodeModalView;

    @UiThread
    public QrCodeModalActivity_ViewBinding(QrCodeModalActivity target, View source) {
        this.target = target;

        target.mQrCodeModalImage = Utils.findRequiredViewAsType(source, 2131362374, "field 'mQrCodeModalImage'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, 2131362373, "method 'onQrCodeModalClicked'");
        qrCodeModalView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQrCodeModalClicked();
            }
        });
    }

  @Override
  public void unbind() {
    this.target = null;
  }
}
