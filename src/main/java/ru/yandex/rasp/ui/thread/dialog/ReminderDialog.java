/*
 * Shows a bottom-anchored dialog that holds a ReminderTimePicker for the given thread date and
 * passes the chosen time to ReminderDialogCallbacks. Opening and closing both go through the
 * picker. The window's show event calls the picker's show(true), and dismiss() only asks the
 * picker to hide. The window really closes in dismissDialog(), the listener method this dialog
 * registers with the picker.
 */
package ru.yandex.rasp.ui.thread.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Date;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.thread.view.ReminderTimePicker;

public class ReminderDialog extends Dialog implements ReminderTimePicker.OnShowListener {

    private ReminderTimePicker timePicker;

    private ReminderDialogCallbacks callbacks;

    /**
     * Handed to the picker in onCreate, because the picker view exists only once the layout is
     * inflated.
     */
    private Date threadDate;

    public ReminderDialog(Context context, Date threadDate) {
        super(context, 2131886432);

        this.threadDate = threadDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), 2131558497, null);
        timePicker = view.findViewById(R.id.reminderTimepickerView);

        setContentView(view);

        timePicker.setOnShowListener(this);
        timePicker.setThreadDate(threadDate);
        timePicker.setOnDoneClickListener(new ReminderTimePicker.OnDoneClickListener() {
            @Override
            public void onDoneClick(View view, long time) {
                // Callbacks are optional; if none are set, the chosen time is dropped.
                if (callbacks != null) {
                    callbacks.onReminderSet(time);
                }
            }
        });
        // Calls the picker's show(true) from the window's show event rather than directly in
        // onCreate, so it runs once the dialog is on screen.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                timePicker.show(true);
            }
        });

        setupWindowLayout();
    }

    @Override
    public void onShow() {

    }

    private void setupWindowLayout() {
        // Height wraps the picker and gravity pins the dialog to the bottom edge. The edited
        // attributes take effect only through the setAttributes call at the end.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // width comes from the theme's layout_width, full width when not set
        TypedArray ta = getContext().obtainStyledAttributes(new int[] {android.R.attr.layout_width});
        try {
            params.width = ta.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading the dimension
            // throws.
            ta.recycle();
        }
        getWindow().setAttributes(params);
    }

    public void setCallbacks(ReminderDialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void dismissDialog() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        timePicker.hide(true);
    }

    public interface ReminderDialogCallbacks {

        void onReminderSet(long time);

    }
}
