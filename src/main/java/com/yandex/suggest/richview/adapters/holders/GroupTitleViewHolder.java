/*
 * A row that shows a group title. It inflates the group-title layout, finds its text view once in
 * initView, and writes the text when setTitle is called. Its view type is -1.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.yandex.suggest.adapter.BaseSuggestViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.richview.R;

public class GroupTitleViewHolder extends BaseSuggestViewHolder {
    @NonNull
    private TextView titleView;

    @Override
    public int getViewType() {
        return -1;
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @NonNull SuggestsAttrsProvider attrsProvider, @NonNull ViewGroup parent, @NonNull SuggestViewActionListener actionListener) {
        super.initView(inflater, attrsProvider, parent, actionListener);

        // rootView exists only after super.initView, so this lookup must follow it. Calling
        // setTitle before initView would hit a null titleView.
        titleView = (TextView) rootView.findViewById(R.id.suggest_richview_title);
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        return R.layout.suggest_richview_group_title_item;
    }

    public void setTitle(@NonNull String title) {
        titleView.setText(title);
    }
}
