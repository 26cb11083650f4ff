package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Settings row with its title on the left and an on/off switch on the right. The title is the
 * view's own text (android:text), so checking and listening work as on any compound button.
 */
public class PreferenceSwitchView extends SwitchCompat {

    public PreferenceSwitchView(Context context) {
        super(context);
    }

    public PreferenceSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
