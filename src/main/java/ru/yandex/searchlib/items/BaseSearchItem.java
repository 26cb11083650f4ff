/*
 * Common base for rows in the search list. It holds a title, an optional URL and history state,
 * and declares how each subtype draws itself, reports its type and builds the intent to open.
 * prepareForHistory turns an item into a HistoryRecord with the runtime class name and a JSON form
 * from the shared search item adapter, so the stored record can be tied back to its class.
 */
package ru.yandex.searchlib.items;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;

import java.io.IOException;
import java.util.Date;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.HistoryRecord;

public abstract class BaseSearchItem {
    /**
     * Values returned by getItemType. Subtypes may share one, as TempSuggestItem does with
     * TYPE_SUGGEST.
     */
    public static final int TYPE_EXAMPLE = 0;
    public static final int TYPE_SUGGEST = 1;
    public static final int TYPE_APPLICATION = 6;
    public static final int TYPE_TREND = 7;

    private String title;
    private String url;

    /**
     * Protected so SuggestSearchItem can read it when picking the search type for its intent.
     */
    protected boolean isFromHistory = false;
    /**
     * Set through setHistoryDate. prepareForHistory does not use it; it stamps the record with the
     * current time instead.
     */
    private Date historyDate = null;

    protected BaseSearchItem() {
    }

    public BaseSearchItem(String title) {
        this.title = title;
    }

    public BaseSearchItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public abstract void drawView(BaseSearchActivity context, View view);

    public abstract int getItemType();

    // Суггест перебросит нас из поисковой урлы на серпу.
    public abstract boolean proceedsToSerp();

    @Nullable
    public abstract Intent getIntent();

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFromHistory() {
        return isFromHistory;
    }

    /**
     * Default row layout. Subtypes with their own layout override this.
     */
    public int getViewId() {
        return R.layout.searchlib_item_base;
    }

    public HistoryRecord prepareForHistory() {
        // Uses the runtime class name, which is why ExampleSearchItem overrides this to be stored
        // under SuggestSearchItem.
        return new HistoryRecord(getClass().getName(), serializeToJSON(), new Date());
    }

    @Nullable
    protected String serializeToJSON() {
        // An IOException or JsonException yields null, so the HistoryRecord can carry no JSON.
        try {
            return SearchLibInternal.getJsonAdapters().getSearchItemAdapter().toJson(BaseSearchItem.this);
        } catch (IOException | JsonException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "BaseSearchItem{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public void setFromHistory(boolean fromHistory) {
        isFromHistory = fromHistory;
    }

    public void setHistoryDate(Date historyDate) {
        this.historyDate = historyDate;
    }

    public Date getHistoryDate() {
        return historyDate;
    }
}
