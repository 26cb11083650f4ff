/*
 * Inflates a fixed layout into itself and gives its title and description texts the regular Roboto
 * typeface from FontUtil. All three constructors funnel into the three-argument one, so this setup
 * runs once whether the view is built from code or from XML.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.FontUtil;

public class FavoritesEmptyView extends LinearLayout {

    public FavoritesEmptyView(Context context) {
        this(context, null);
    }

    public FavoritesEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoritesEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups in setUpViews
        // search the children just added.
        View mainView = LayoutInflater.from(context).inflate(R.layout.empty_view_favorite_recent_layout, this, true);
        setUpViews(context, mainView);
    }

    private void setUpViews(Context context, View mainView) {
        TextView emptyFavoritesTitle = (TextView) mainView.findViewById(R.id.empty_favorite_recent_title);
        TextView emptyFavoritesDesc = (TextView) mainView.findViewById(R.id.empty_favorite_recent_desc);
        // Comes from FontUtil's cache, so every instance shares one Typeface object.
        Typeface typeface = FontUtil.getRobotoRegular(context);
        emptyFavoritesTitle.setTypeface(typeface);
        emptyFavoritesDesc.setTypeface(typeface);
    }
}
