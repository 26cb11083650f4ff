package ru.yandex.rasp.ui.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.List;

/**
 * Pager over widget ids. Each element of the lists must be an Integer, because it is cast to int.
 */
public class WidgetSettingsAdapter extends BaseWidgetSettingsStateAdapter {

    /**
     * Widget list that was previously set. It's used to check the respective state
     * of the removed fragment
     */
    private List previousWidgets;
    private List widgets;
    private HashSet hiddenWidgets;

    public WidgetSettingsAdapter(FragmentManager fm, List widgets) {
        super(fm);
        this.widgets = widgets;
    }

    @Override
    public boolean shouldSaveState(int position) {
        // With no earlier list, an empty one, or before the first setWidgets call, no state is
        // saved.
        if (previousWidgets == null ||
                previousWidgets.isEmpty() ||
                hiddenWidgets == null) {
            return false;
        }

        // Position refers to the list in place before the last setWidgets, so it must be within
        // that list's bounds. The result is true only for an id that is absent from the current
        // list.
        int widgetId = (int) previousWidgets.get(position);
        return !hiddenWidgets.contains(widgetId);
    }

    public void setWidgets(List widgets) {
        // The old list is kept for shouldSaveState to check after notifyDataSetChanged.
        previousWidgets = this.widgets;
        this.widgets = widgets;
        hiddenWidgets = new HashSet(widgets);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return widgets.size();
    }

    @Override
    public Fragment getItem(int position) {
        return WidgetPreferencesFragment.newInstance((int) widgets.get(position));
    }

    /**
     * Returns {@link #POSITION_NONE} in order to show the fragments depending on what the widgetId
     * is at the certain position
     *
     * @return {@link #POSITION_NONE} item position
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
