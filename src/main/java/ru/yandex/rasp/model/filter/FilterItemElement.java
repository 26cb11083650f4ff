/*
 * A single filter option identified by a key. Its display title is either a literal string or an
 * Android string resource id, and it carries an enabled flag.
 */
package ru.yandex.rasp.model.filter;

import android.content.Context;
import android.text.TextUtils;

public class FilterItemElement {

    private final String title;
    private final int titleResId;
    private final String key;
    private final boolean enabled;

    public FilterItemElement(String title, String key, boolean enabled) {
        this.title = title;
        titleResId = 0;
        this.key = key;
        this.enabled = enabled;
    }

    public FilterItemElement(int titleResId, String key, boolean enabled) {
        title = null;
        this.titleResId = titleResId;
        this.key = key;
        this.enabled = enabled;
    }

    /**
     * A null or empty literal title falls back to resolving titleResId through the context, so an
     * element built with the resource constructor always takes this branch.
     */
    public String getTitle(Context context) {
        return TextUtils.isEmpty(title) ? context.getString(titleResId) : title;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
