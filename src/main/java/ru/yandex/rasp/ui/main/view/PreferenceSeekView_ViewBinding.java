/*
 * Fills PreferenceSeekView's title, tip and seek bar fields by id from the source view, checking
 * each against its expected type. unbind() sets all four back to null and may be called only once.
 */
package ru.yandex.rasp.ui.main.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class PreferenceSeekView_ViewBinding implements Unbinder {
    private PreferenceSeekView target;

    @UiThread
    public PreferenceSeekView_ViewBinding(PreferenceSeekView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.preference_seek_title, "field 'title'", TextView.class);
        target.leftTip = Utils.findRequiredViewAsType(source, R.id.preference_left_tip, "field 'leftTip'", TextView.class);
        target.rightTip = Utils.findRequiredViewAsType(source, R.id.preference_right_tip, "field 'rightTip'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.preference_seek_bar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferenceSeekView target = this.target;
        // target is already null after the first unbind, so a repeated call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.leftTip = null;
        target.rightTip = null;
        target.seekBar = null;
    }
}
