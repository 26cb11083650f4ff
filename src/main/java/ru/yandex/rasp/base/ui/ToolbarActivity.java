/*
 * Activity base that requires a Toolbar in its layout and installs it as the support action bar
 * during onCreate. The toolbar gets a back icon tinted from a theme attribute, a bold title from a
 * resource id and an up button. Subclasses can override the toolbar id, title id, up flag and the
 * action taken on up, which by default goes back.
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
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.spannable.CustomTypefaceSpan;

public abstract class ToolbarActivity extends BaseActivity {
    protected Toolbar toolbar;

    public ToolbarActivity(int contentView) {
        super(contentView);
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity.onCreate has inflated the layout and called setupContent, so the
        // lookup sees the finished view tree.
        initToolbar();
    }

    private void initToolbar() {
        final Toolbar toolbarById = (Toolbar) findViewById(getToolbarId());
        if (toolbarById == null) {
            throw new IllegalStateException(ToolbarActivity.class.getSimpleName() + " contentView must contain "
                    + Toolbar.class.getSimpleName() + " with resID that toolbarResID() method returns [Default is R.id.toolbar]");
        }
        setupToolbar(toolbarById);
    }

    @IdRes
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    @CallSuper
    protected void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        final Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();

        // With resolveRefs true a theme reference is followed to its final value, and
        // typedValue.data then holds the color used to tint the icon.
        theme.resolveAttribute(R.attr.tripThreadSelectorColor, typedValue, true);
        navigationIcon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationIcon(navigationIcon);

        // Must come before getSupportActionBar, which returns an action bar backed by this toolbar
        // only once it is set.
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            final Integer titleResId = getTitleResId();
            // Returning null from getTitleResId leaves the title as it is.
            if (titleResId != null) {
                setToolbarTitle(getString(titleResId));
            }

            supportActionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }

    }

    protected boolean isHomeEnabled() {
        return true;
    }

    protected Integer getTitleResId() {
        return R.string.app_name_long;
    }

    public void setToolbarTitle(String title) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The span runs from 0 to the string length, so every character uses the bold font;
            // with no action bar the call does nothing.
            SpannableString s = new SpannableString(title);
            final Typeface typeface = ResourcesCompat.getFont(this, R.font.bold);
            s.setSpan(new CustomTypefaceSpan(typeface), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            supportActionBar.setTitle(s);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the item the up button sends; it is consumed here, and other items
        // go to the parent.
        if (item.getItemId() == android.R.id.home) {
            onHomePressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void onHomePressed() {
        onBackPressed();
    }
}
