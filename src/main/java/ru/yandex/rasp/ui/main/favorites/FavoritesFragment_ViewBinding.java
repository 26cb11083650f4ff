/*
 * Binds the fragment's four view fields by id from its root view and clears them on unbind. The
 * constructor looks up each id as a required view of the stated type, so a missing or wrongly
 * typed view fails at bind time with the field name in the message. unbind may run only once; a
 * second call throws because the fragment reference is already null.
 */
package ru.yandex.rasp.ui.main.favorites;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.RecyclerViewWithEmptyView;

public class FavoritesFragment_ViewBinding implements Unbinder {

    private FavoritesFragment fragment;

    @UiThread
    public FavoritesFragment_ViewBinding(FavoritesFragment fragment, View view) {
        this.fragment = fragment;

        fragment.recyclerView = (RecyclerViewWithEmptyView) Utils.findRequiredViewAsType(view, R.id.fragment_favorites_list, "field 'recyclerView'", RecyclerViewWithEmptyView.class);
        fragment.progressBar = (ContentLoadingProgressBar) Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
        fragment.swipeRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.fragment_favorites_swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.dataPlaceholder = Utils.findRequiredView(view, R.id.favorite_data_placeholder, "field 'dataPlaceholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoritesFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind throw at the check above.
        this.fragment = null;

        fragment.recyclerView = null;
        fragment.progressBar = null;
        fragment.swipeRefreshLayout = null;
        fragment.dataPlaceholder = null;
    }
}
