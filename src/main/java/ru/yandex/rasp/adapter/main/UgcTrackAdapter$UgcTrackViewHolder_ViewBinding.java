/*
 * ButterKnife binding that finds the track Button by id, stores it in the holder's trackButton
 * field and routes its clicks to onTrackClicked. It uses a DebouncingOnClickListener, which
 * suppresses rapid repeated clicks. The clicked view is kept so that unbind can remove the
 * listener. Unbind clears the target, the button field, the listener and the view reference, so
 * the view no longer refers to the holder. A second unbind throws.
 */
package ru.yandex.rasp.adapter.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class UgcTrackAdapter$UgcTrackViewHolder_ViewBinding implements Unbinder {
    private UgcTrackAdapter.UgcTrackViewHolder target;
    private View clickView;

    @UiThread
    public UgcTrackAdapter$UgcTrackViewHolder_ViewBinding(final UgcTrackAdapter.UgcTrackViewHolder ugcTrackViewHolder, View view) {
        this.target = ugcTrackViewHolder;
        // The same view serves both the field and the click handler, so it is looked up once and
        // then cast to Button.
        View clickView = Utils.findRequiredView(view, R.id.button, "field 'trackButton' and method 'onTrackClicked'");
        ugcTrackViewHolder.trackButton = Utils.castView(clickView, R.id.button, "field 'trackButton'", Button.class);
        this.clickView = clickView;
        this.clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ugcTrackViewHolder.onTrackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UgcTrackAdapter.UgcTrackViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.trackButton = null;
        // Removing the listener is needed because the anonymous listener holds the view holder.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
