/*
 * A suggestion shown as an example query. Its title is rendered as HTML and it reports
 * TYPE_EXAMPLE. It is saved to history under SuggestSearchItem's class name, so a stored example
 * is recorded as a plain suggest.
 */
package ru.yandex.searchlib.items;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;
import ru.yandex.searchlib.search.HistoryRecord;

public class ExampleSearchItem extends SuggestSearchItem {
    public ExampleSearchItem() {}

    public ExampleSearchItem(String title) {
        // The URL is null, so getIntent builds a search URI from the title instead of opening a
        // URL.
        super(title, null);
    }

    public ExampleSearchItem(String title, String url) {
        super(title, url);
    }

    @Override
    public void drawView(BaseSearchActivity context, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.text);
        // The title is trimmed before HTML parsing, so surrounding whitespace does not appear in
        // the row.
        String htmlLine = getTitle().trim();
        @SuppressWarnings("deprecation")
        Spanned htmlSpanned = Html.fromHtml(htmlLine);
        titleView.setText(htmlSpanned);
    }

    @Override
    public int getItemType() {
        return TYPE_EXAMPLE;
    }

    @Override
    public HistoryRecord prepareForHistory() {
        return new HistoryRecord(SuggestSearchItem.class.getName(), serializeToJSON(), new Date());
    }
}
