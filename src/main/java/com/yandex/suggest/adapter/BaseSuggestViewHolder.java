/*
 * Common base for suggest view holders. initView stores the attribute provider and action listener
 * and builds the root view, which getRootView and the subclass bind methods require. The root is
 * inflated from the layout named by getLayoutRes, or is a hidden placeholder when that returns -1.
 * The position stays SuggestPosition.EMPTY until setPosition is called, and getViewType tells
 * adapters which kind of holder this is.
 */
package com.yandex.suggest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

/**
 * Base class for suggest view holders.
 */
public abstract class BaseSuggestViewHolder<T extends BaseSuggest> {

    @Nullable
    protected View rootView;
    @NonNull
    protected SuggestsAttrsProvider attrsProvider;
    @NonNull
    protected SuggestViewActionListener actionListener;
    @NonNull
    private SuggestPosition position = SuggestPosition.EMPTY;

    @CallSuper
    public void initView(@NonNull LayoutInflater layoutInflater,
                         @NonNull SuggestsAttrsProvider suggestsAttrsProvider,
                         @NonNull ViewGroup container,
                         @NonNull SuggestViewActionListener actionListener) {
        this.actionListener = actionListener;
        this.attrsProvider = suggestsAttrsProvider;
        rootView = createRootView(layoutInflater, container);
    }

    @NonNull
    protected View createRootView(@NonNull LayoutInflater layoutInflater,
                                  @NonNull ViewGroup container) {
        final int layoutRes = getLayoutRes();
        // -1 is the default from getLayoutRes and means the holder has no layout of its own.
        if (layoutRes != -1) {
            // With attachToRoot false the container supplies layout parameters, but the view is
            // not added to it.
            View root = layoutInflater.inflate(layoutRes, container, false);
            if (root == null) {
                throw new IllegalStateException("Holder RootView is not defined");
            }
            return root;
        } else {
            // Rootless suggest, provide "fake" root view
            View rootView = new View(container.getContext());
            // GONE keeps the placeholder from taking space while callers still get a non-null
            // root.
            rootView.setVisibility(View.GONE);
            return rootView;
        }
    }

    @LayoutRes
    protected int getLayoutRes() {
        return -1;
    }

    @NonNull
    public View getRootView() {
        // Throws until initView has run.
        if (rootView == null) {
            throw new IllegalStateException("Not initialized yet!");
        }
        //noinspection ConstantConditions
        return rootView;
    }

    public void setPosition(@NonNull SuggestPosition position) {
        this.position = position;
    }

    public void setActionListener(@NonNull SuggestViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    protected SuggestPosition getPosition() {
        return position;
    }

    public void onRecycle() {
        // do nothing
    }

    public abstract int getViewType();
}
