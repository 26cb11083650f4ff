/*
 * Shows a teaser's HTML content with tappable links under a toolbar title. start packs the title
 * and content into the intent. onCreate reads the title and falls back to a string resource when
 * it is empty, and onToolbarSetup renders the content.
 */
package ru.yandex.rasp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import ru.yandex.rasp.base.ui.ToolbarActivity;

public class TeaserActivity extends ToolbarActivity {
    /**
     * Either extra may be null; a missing or empty title is replaced in onCreate.
     */
    public static void start(Context context, String title, String text) {
        Intent intent = new Intent(context, TeaserActivity.class);
        intent.putExtra("extra_teaser_title", title);
        intent.putExtra("extra_teaser_content", text);
        context.startActivity(intent);
    }

    @Override
    protected void onToolbarSetup() {
        TextView view = (TextView) findViewById(2131361835);

        if (view != null) {
            view.setText(Html.fromHtml(getIntent().getStringExtra("extra_teaser_content")));
            // LinkMovementMethod makes the links in the rendered HTML respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558440;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_teaser_title");
        setToolbarTitle(TextUtils.isEmpty(title) ? getString(2131821467) : title);
    }
}
