/*
 * A base search view that owns a DateFormView and turns its callbacks into search-view events. It
 * overrides the base class's initDateForm hook to look up the date form in the inflated layout,
 * failing immediately when it is missing. It then installs callbacks that forward calendar and
 * warning taps to an optional listener and refresh the search UI after a selection change. The
 * remaining public methods delegate to the date form, so initDateForm must have found it before
 * any of them is called. Subclasses react to date changes by overriding onDateChanged and can
 * point to another view id through getDateFormResId.
 */
package ru.yandex.rasp.ui.main.view.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Date;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.TimeUtil;

public abstract class BaseSearchViewWithDate extends BaseSearchView {
    private OnSearchViewListener searchViewListener;
    protected DateFormView dateForm;

    public BaseSearchViewWithDate(Context context) {
        this(context, null);
    }

    public BaseSearchViewWithDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchViewWithDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDateForm(View rootView) {
        dateForm = rootView.findViewById(getDateFormResId());
        // A missing form would otherwise surface later as a NullPointerException in any delegating
        // method.
        if (dateForm == null) {
            throw new IllegalStateException(BaseSearchViewWithDate.class.getSimpleName() + " layout must " +
                    "contain " + DateFormView.class.getSimpleName() + " with resID that dateFormResId() " +
                    "method returns [Default R.id.date_form]");
        }
        dateForm.setDateFormCallbacks(new DateFormView.DateFormCallbacks() {
            @Override
            public void onCalendarClick() {
                if (searchViewListener != null) {
                    // Passes the date currently held, which is null when all days is selected or
                    // before any date was chosen.
                    searchViewListener.onDateSelected(getDate());
                }
            }

            @Override
            public void onDateSelectionChanged() {
                // The search UI is refreshed before the onDateChanged hook runs, so subclass
                // overrides see the updated state.
                updateSearchUI();
                onDateChanged();
            }

            @Override
            public void onWarningClick() {
                if (searchViewListener != null) {
                    searchViewListener.onWarningClicked();
                }
            }
        });
    }

    protected void applyConfig(DateFormConfig config) {
        dateForm.applyConfig(config);
    }

    protected int getDateFormResId() {
        return R.id.date_form;
    }

    @Nullable
    public Date getDate() {
        return dateForm.getDate();
    }

    public String getDateAsString() {
        // Formats the held date as year-month-day digits using the fixed pattern.
        return TimeUtil.formatDateWithPattern(dateForm.getDate(), "yyyy-MM-dd");
    }

    public String getDateText() {
        return dateForm.getDateText();
    }

    public int getDateType() {
        return dateForm.getType();
    }

    public void setWarningVisible(boolean enabled) {
        dateForm.setWarningVisible(enabled);
    }

    protected boolean hasDate() {
        return dateForm.hasDate();
    }

    public boolean isTomorrowSelected() {
        return dateForm.isTomorrowSelected();
    }

    /**
     * Empty by default for subclasses to override. It runs after each selection change the date
     * form reports.
     */
    public void onDateChanged() {
    }

    public void reapplyQuickDate() {
        int type = dateForm.getType();
        // Only the quick choices are refreshed. A select call returns false while the stored date
        // is still the same day, so usually nothing happens. If the day has rolled over, e.g. type
        // 0 still holding yesterday's start, the date moves to the new today with animation.
        if (type == 0) {
            selectToday(true);
        } else if (type == 1) {
            selectTomorrow(true);
        }
    }

    public boolean selectAllDaysAnimated() {
        return dateForm.selectAllDaysAnimated();
    }

    public boolean selectAllDays(boolean useAnimation) {
        return dateForm.selectAllDays(useAnimation);
    }

    public boolean selectDateAnimated(Date date) {
        return dateForm.selectDateAnimated(date);
    }

    public boolean selectDate(Date date, boolean useAnimation) {
        return dateForm.selectDate(date, useAnimation);
    }

    public boolean selectTodayAnimated() {
        return dateForm.selectTodayAnimated();
    }

    public boolean selectToday(boolean useAnimation) {
        return dateForm.selectToday(useAnimation);
    }

    public boolean selectTomorrow(boolean useAnimation) {
        return dateForm.selectTomorrow(useAnimation);
    }

    public void setSearchViewListener(OnSearchViewListener searchViewListener) {
        // May be null; every forwarding callback checks for that.
        this.searchViewListener = searchViewListener;
    }

    public interface OnSearchViewListener {
        void onDateSelected(Date date);

        void onWarningClicked();
    }
}
