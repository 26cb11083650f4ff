/*
 * Toolbar activity that, after the parent onCreate has set up the toolbar, anchors a request
 * snackbar helper to the window's content view and exposes that helper to callers.
 */
package ru.yandex.rasp.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.yandex.rasp.util.RequestSnackbarHelper;

public abstract class RequestToolbarActivity extends ToolbarActivity {
    private RequestSnackbarHelper snackbarHelper = new RequestSnackbarHelper();

    public RequestToolbarActivity(int contentView) {
        super(contentView);
    }

    public RequestSnackbarHelper getSnackbarHelper() {
        return snackbarHelper;
    }

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snackbarHelper.setAnchorView(findViewById(android.R.id.content));
    }
}
