/*
 * Result of a history import: the reply's status and a bundle of history entries, which the import
 * adapter fills only for status 200. NOT_MODIFIED stands for a 304 reply.
 */
package com.yandex.suggest.history.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.history.model.UserHistoryBundle;

public class ImportHistoryResponse extends BaseHistoryResponse {

    @Nullable
    private final UserHistoryBundle bundle;
    /**
     * When built by the import adapter, this comes from the reply's "status" field, or is 500 when
     * that field is absent.
     */
    private final int status;

    @NonNull
    public static final ImportHistoryResponse NOT_MODIFIED = new ImportHistoryResponse(304, /* bundle */ null);

    public ImportHistoryResponse(int status, @Nullable UserHistoryBundle bundle) {
        this.bundle = bundle;
        this.status = status;
    }

    @Nullable
    public UserHistoryBundle getBundle() {
        return bundle;
    }

    public int getStatus() {
        return status;
    }
}
