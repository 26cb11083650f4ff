/*
 * A vertical layout that shows optional top and bottom titles over a single-choice list of
 * strings. Title text comes from the SelectingView styleable attributes at construction, or later
 * from the title setters. setUpSelectables stores the list and installs an adapter over it. A tap
 * maps the row position back to that stored list and reports it to the callback.
 * setSelectedPosition checks bounds against the stored list, so it only works once items have been
 * set.
 */
package ru.yandex.rasp.ui.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.search.SelectablesListAdapter;

public class SelectingView extends LinearLayout {
    private TextView upTitleLabel;
    private TextView downTitleLabel;
    private OnSelectCallback onSelectCallback;
    private ListView selectItemListView;
    /**
     * Raw list whose entries are read as String on click. It must line up with the adapter's rows.
     */
    private List selectables = new ArrayList<>();

    /**
     * The text is taken from selectables by position, not from the adapter, so the two must hold
     * the same items in the same order.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no callback set the tap is only reflected as the checked row.
            if (onSelectCallback != null) {
                onSelectCallback.onItemSelected(position, (String) selectables.get(position));
            }
        }
    };

    public interface OnSelectCallback {
        void onItemSelected(int position, String selectedText);
    }

    public SelectingView(Context context) {
        this(context, null);
    }

    public SelectingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        // The layout is attached to this view, so the views looked up below are its children.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_layout_select, this, true);
        bindViews(context, rootView, attrs);
    }

    private void bindViews(Context context, View rootView, AttributeSet attrs) {
        upTitleLabel = (TextView) rootView.findViewById(R.id.up_title_label);
        downTitleLabel = (TextView) rootView.findViewById(R.id.down_title_label);
        selectItemListView = (ListView) rootView.findViewById(R.id.select_item_list_view);
        selectItemListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectItemListView.setOnItemClickListener(itemClickListener);
        // Default style attribute and resource are both 0. Values come from the XML attributes, or
        // only from the theme when attrs is null in the one-argument constructor.
        final TypedArray themeTypedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SelectingView,
                0, 0
        );
        // Index 1 feeds the top title and index 0 the bottom title. A missing attribute gives
        // null.
        String upTitleText = themeTypedArray.getString(1);
        String downTitleText = themeTypedArray.getString(0);
        // Recycling is safe here because both strings have already been read out.
        themeTypedArray.recycle();
        setTopTitle(upTitleText);
        setBottomTitle(downTitleText);
    }

    private void setTitle(TextView label, String title) {
        // A null or empty title leaves the label untouched. A title shown earlier keeps its
        // visibility and text.
        if (!TextUtils.isEmpty(title)) {
            label.setVisibility(VISIBLE);
            label.setText(title);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // With three items, -1 or 3 are ignored and 2 checks the third row.
        if (selectedPosition < 0 || selectedPosition >= selectables.size()) {
            return;
        }
        selectItemListView.setItemChecked(selectedPosition, true);
    }

    public void clear() {
        // After this the list is empty, so setSelectedPosition ignores every position until new
        // items are set.
        selectables = new ArrayList();
        selectItemListView.setAdapter(null);
    }

    public void setBottomTitle(String title) {
        setTitle(downTitleLabel, title);
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    public void setTopTitle(String title) {
        setTitle(upTitleLabel, title);
    }

    public void setUpSelectables(final Context context, List<String> selectables) {
        // The caller's list is kept as is, so later changes to it affect which text a tap reports.
        this.selectables = selectables;
        SelectablesListAdapter selectablesListAdapter = new SelectablesListAdapter(
                context,
                selectables
        );
        selectItemListView.setAdapter(selectablesListAdapter);
    }

    public void setUpSelectables(final Context context,
                                 List<String> selectables,
                                 int selectedItemPosition) {
        setUpSelectables(context, selectables);
        // Runs after the adapter is installed because the bounds check uses the new list's size.
        setSelectedPosition(selectedItemPosition);
    }
}
