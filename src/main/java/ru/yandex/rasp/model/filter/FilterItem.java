/*
 * Holds one filter's elements together with a count and the current selection, which selectElement
 * updates by matching element keys. The count is stored as given and is not derived from the list
 * size.
 */
package ru.yandex.rasp.model.filter;

import java.util.List;

public class FilterItem {

    private final List<FilterItemElement> items;
    private final int count;

    private int selectedIndex;
    private boolean selected;

    public FilterItem(List<FilterItemElement> items, boolean selected, int selectedIndex, int count) {
        this.items = items;
        this.selected = selected;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    public List<FilterItemElement> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSingle() {
        return items.size() == 1;
    }

    /**
     * Matches by key, not identity. On a hit, the index moves to that position and selected
     * follows the element's enabled flag. With no match, the index is kept and selected becomes
     * the inverse of enabled, so an enabled element that is not in the list clears the selection.
     */
    public void selectElement(FilterItemElement element) {
        for (int i = 0; i < items.size(); i++) {
            FilterItemElement item = items.get(i);
            if (item.getKey().equals(element.getKey())) {
                selectedIndex = i;
                selected = element.isEnabled();
                return;
            }
        }

        selected = !element.isEnabled();
    }
}
