/*
 * A date selector with today, tomorrow and all-days check buttons, a calendar icon, a larger
 * calendar text and a warning icon. It keeps the chosen date and a selection type. The select
 * methods change both, return whether anything changed, and call updateSelection to animate the
 * check states. All taps go through one click handler: quick choices are applied here, while
 * calendar and warning taps are only reported through DateFormCallbacks. A DateFormConfig controls
 * which buttons show, and a default one is applied at bind time.
 */
package ru.yandex.rasp.ui.main.view.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Set;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.TimeUtil;

public class DateFormView extends RelativeLayout {
    private CheckedTextView todayView;
    private CheckedTextView tomorrowView;
    private CheckedTextView allDaysView;
    private ImageView warningIcon;
    private ImageView calendarIcon;
    private TextView calendarLargeText;

    /**
     * Holds the start of the chosen day for today and tomorrow, the picked date for type 3, and
     * null for all days. It is also null before any select call, while type starts at 0.
     */
    private Date date;
    // 0 - today, 1 - tomorrow, 2 - all days, 3 - picked date
    private int type;

    /**
     * Optional; every call site checks for null.
     */
    private DateFormCallbacks callbacks;

    public DateFormView(Context context) {
        this(context, null);
    }

    public DateFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Checks the button matching newType and unchecks the others. The calendar icon is marked
     * selected for type 3 without animation.
     */
    private void updateSelection(int newType, boolean animate) {
        AnimatorSet set = new AnimatorSet();
        Animator todayAnim = createCheckAnimator(todayView, newType == 0);
        Animator tomorrowAnim = createCheckAnimator(tomorrowView, newType == 1);
        Animator allDaysAnim = createCheckAnimator(allDaysView, newType == 2);
        calendarIcon.setSelected(newType == 3);
        set.playTogether(todayAnim, tomorrowAnim, allDaysAnim);
        // The change callback is attached only when animating, so non-animated selections never
        // fire onDateSelectionChanged.
        if (animate) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callbacks != null) {
                        callbacks.onDateSelectionChanged();
                    }
                }
            });
        }
        // The 100 ms duration applies in both modes, so the text size still animates when animate
        // is false.
        set.setDuration(100);
        set.start();
    }

    private Animator createCheckAnimator(final CheckedTextView view, boolean shouldCheck) {
        ValueAnimator anim;
        // setChecked takes effect at once; only the size change from 16 to 18 sp, or back when
        // unchecking, is animated.
        if (view.isChecked() != shouldCheck) {
            view.setChecked(shouldCheck);
            float beginSize = shouldCheck ? 16: 18;
            float endSize = shouldCheck ? 18: 16;

            anim = ValueAnimator.ofFloat(beginSize, endSize);
            anim.addUpdateListener(
                animation -> view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) animation.getAnimatedValue()));
        } else {
            // A single-value animator does nothing, but it keeps the set at three members so it
            // finishes normally.
            anim = ValueAnimator.ofFloat(0f);
        }
        return anim;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_layout_v2_date_form, this);
        bindViews(view);
    }

    private void bindViews(@NonNull View view) {
        todayView = view.findViewById(R.id.date_form_today);
        tomorrowView = view.findViewById(R.id.date_form_tomorrow);
        allDaysView = view.findViewById(R.id.date_form_alldays);
        warningIcon = view.findViewById(R.id.date_form_warning);
        calendarIcon = view.findViewById(R.id.date_form_calendar);
        calendarLargeText = view.findViewById(R.id.date_form_calendar_large);

        // One listener serves every button, and onButtonClick dispatches on the view id.
        OnClickListener btnListener = v -> onButtonClick(v);
        todayView.setOnClickListener(btnListener);
        tomorrowView.setOnClickListener(btnListener);
        allDaysView.setOnClickListener(btnListener);
        calendarIcon.setOnClickListener(btnListener);
        calendarLargeText.setOnClickListener(btnListener);
        warningIcon.setOnClickListener(btnListener);

        // Applied last, after every view is bound, so visibility matches the default config from
        // the start.
        applyConfig(DateFormConfigKt.getDefaultDateFormConfig());
    }

    private void onButtonClick(@NonNull View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.date_form_today: {
                selectTodayAnimated();
                break;
            }
            case R.id.date_form_tomorrow: {
                selectTomorrow(true);
                break;
            }
            case R.id.date_form_alldays: {
                selectAllDaysAnimated();
                break;
            }
            case R.id.date_form_warning: {
                if (callbacks != null) {
                    callbacks.onWarningClick();
                }
                break;
            }
            case R.id.date_form_calendar: {
                if (callbacks != null) {
                    callbacks.onCalendarClick();
                }
                break;
            }
            // The large text behaves like the calendar icon; neither changes the selection here.
            case R.id.date_form_calendar_large: {
                if (callbacks != null) {
                    callbacks.onCalendarClick();
                }
                break;
            }
        }
    }

    private void setVisible(@Nullable View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void applyConfig(DateFormConfig config) {
        // The warning icon is not governed by the config; setWarningVisible controls it.
        Set<DateFormButton> buttonSet = config.getEnabledButtons();
        setVisible(calendarIcon, buttonSet.contains(DateFormButton.CALENDAR));
        setVisible(calendarLargeText, buttonSet.contains(DateFormButton.CALENDAR_LARGE));
        setVisible(todayView, buttonSet.contains(DateFormButton.TODAY));
        setVisible(tomorrowView, buttonSet.contains(DateFormButton.TOMORROW));
        setVisible(allDaysView, buttonSet.contains(DateFormButton.ALL_DAYS));
    }

    public void setWarningVisible(boolean enabled) {
        warningIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    public Date getDate() {
        return date;
    }

    public String getDateText() {
        // Quick choices return their button's label. A picked date in the current year is
        // formatted without the year, and any other date with the year.
        switch (getType()) {
            case 0: return todayView.getText().toString();
            case 1: return tomorrowView.getText().toString();
            case 2: return allDaysView.getText().toString();
            case 3: return TimeUtil.Locale.isSameYearAsNow(date) ? TimeUtil.formatDate(date) :
                DateUtils.formatDateTime(getContext(), date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

        }
        // Fallback for any other type value.
        return allDaysView.getText().toString();
    }

    public int getType() {
        return type;
    }

    public boolean hasDate() {
        // All days counts as having a date even though date is null. The initial state, type 0
        // with a null date, counts as none.
        return date != null || type == 2;
    }

    public boolean isTomorrowSelected() {
        return type == 1;
    }

    protected boolean selectAllDaysAnimated() {
        return selectAllDays(true);
    }

    public boolean selectAllDays(boolean useAnimation) {
        // When all days is already shown, returns false without animating again.
        if (type == 2 && date == null) {
            return false;
        }
        date = null;
        type = 2;

        updateSelection(2, useAnimation);
        return true;
    }

    protected boolean selectDateAnimated(Date date) {
        return selectDate(date, true);
    }

    protected boolean selectDate(Date date, boolean useAnimation) {
        // Picking the same calendar day again does nothing and returns false. A different day, or
        // a switch from another type, replaces the date.
        if (this.date != null && type == 3 && TimeUtil.isSameDay(this.date, date)) {
            return false;
        }
        this.date = date;
        this.type = 3;

        updateSelection(3, useAnimation);
        return true;
    }

    protected boolean selectTodayAnimated() {
        return selectToday(true);
    }

    public boolean selectToday(boolean useAnimation) {
        Date today = TimeUtil.Locale.getStartOfToday();
        // Compares against a freshly computed start of today, so a stored today from an earlier
        // day is replaced.
        if (type == 0 && TimeUtil.isSameDay(this.date, today)) {
            return false;
        }
        this.date = today;
        this.type = 0;

        updateSelection(0, useAnimation);
        return true;
    }

    public boolean selectTomorrow(boolean useAnimation) {
        Date tomorrow = TimeUtil.Locale.getStartOfTomorrow();
        // Same rule as selectToday, using the start of tomorrow.
        if (type == 1 && TimeUtil.isSameDay(this.date, tomorrow)) {
            return false;
        }
        this.date = tomorrow;
        this.type = 1;

        updateSelection(1, useAnimation);
        return true;
    }

    public void setCalendarLargeText(String date) {
        // Sets only the text; visibility comes from applyConfig.
        calendarLargeText.setText(date);
    }

    public void setDateFormCallbacks(DateFormCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface DateFormCallbacks {
        void onCalendarClick();
        void onDateSelectionChanged();
        void onWarningClick();
    }
}
