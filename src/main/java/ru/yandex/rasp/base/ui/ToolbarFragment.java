/*
 * Fragment base whose layout must hold a Toolbar with id toolbar. After the view is created it
 * binds that field with ButterKnife, tints a back icon from a theme attribute, sets a medium-font
 * title from getTitleText and makes the navigation click run the activity's back handling. Unlike
 * the activity base, it never installs the toolbar as an action bar.
 */
package ru.yandex.rasp.base.ui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.spannable.CustomTypefaceSpan;

@Deprecated
public abstract class ToolbarFragment extends RequestFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Default title; subclasses override it to supply their own text, which setupToolbar applies
     * once.
     */
    protected String getTitleText() {
        return getString(R.string.app_name_long);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initToolbar, which reads the bound field.
        ButterKnife.bind(this, view);
        initToolbar();
    }

    private void onNavigationClick(View view) {
        requireActivity().onBackPressed();
    }

    private void initToolbar() {
        if (toolbar == null) {
            throw new IllegalStateException(ToolbarFragment.class.getSimpleName() + " contentView must contain "
                    + Toolbar.class.getSimpleName() + " with resID that toolbarResID() method returns [Default is R.id.toolbar]");
        }
        setupToolbar(toolbar);
        // The navigation click goes to the hosting activity's onBackPressed, so the activity
        // decides what back does.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    public void setToolbarTitle(String title) {
        // Call only after the view is bound, since it writes to the bound toolbar.
        SpannableString s = new SpannableString(title);
        final Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.ys_medium);
        s.setSpan(new CustomTypefaceSpan(typeface), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        toolbar.setTitle(s);
    }

    protected void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        final Drawable navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireActivity().getTheme();
        theme.resolveAttribute(R.attr.tripThreadSelectorColor, typedValue, true);

        // When the icon resource cannot be loaded, no icon, description or title is set.
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);

            toolbar.setNavigationIcon(navigationIcon);
            // Gives the back icon a spoken label for accessibility services.
            toolbar.setNavigationContentDescription(R.string.talkback_navigation_back);

            setToolbarTitle(getTitleText());
        }
    }
}
