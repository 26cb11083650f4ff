package ru.yandex.rasp.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.yandex.rasp.R;

/**
 * Tab strip whose tabs show only an icon. Each tab's view, icon, spoken label and type come from
 * an {@link IconTabProvider} looked up by the tab's position.
 */
public class IconTabLayout extends TabLayout {

    /**
     * Type of the tabs that show a counter over their icon.
     */
    public static final int TYPE_COUNTER = 1;

    @Nullable
    private IconTabProvider provider;
    @Nullable
    private TabLayoutMediator mediator;
    private int counter;

    public IconTabLayout(@NonNull Context context) {
        super(context);
    }

    public IconTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds one tab a page of the pager and keeps the selection of both in step. A second call
     * detaches the tabs built for the previous pager first.
     */
    public void setupWithViewPager(@NonNull ViewPager2 pager, @NonNull IconTabProvider provider) {
        if (mediator != null) {
            mediator.detach();
        }
        this.provider = provider;
        mediator = new TabLayoutMediator(this, pager, true, false, this::bindTab);
        mediator.attach();
    }

    /**
     * Shows the count over the icons of the counter tabs; zero or less hides it.
     */
    public void setCounter(int counter) {
        this.counter = counter;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getCustomView() != null && provider != null && provider.getType(i) == TYPE_COUNTER) {
                bindCounter(tab.getCustomView());
            }
        }
    }

    private void bindTab(@NonNull Tab tab, int position) {
        if (provider == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(provider.getTitleRes(position), this, false);
        ImageView icon = view.findViewById(R.id.tab_icon);
        icon.setImageDrawable(provider.getIcon(position));
        tab.setCustomView(view);
        tab.setContentDescription(provider.getIconRes(position));
        if (provider.getType(position) == TYPE_COUNTER) {
            bindCounter(view);
        }
    }

    private void bindCounter(@NonNull View tabView) {
        TextView counterView = tabView.findViewById(R.id.tab_counter);
        if (counterView == null) {
            return;
        }
        counterView.setText(String.valueOf(counter));
        counterView.setVisibility(counter > 0 ? View.VISIBLE : View.GONE);
    }
}
