/*
 * Exception naming the failing source type and operation, with its message built as "type method".
 * For example, type SIMPLEMIXER and method GET give "SIMPLEMIXER GET". The Causes array keeps
 * every underlying cause, while the standard cause holds only the first.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.CollectionHelper;

import java.util.List;

public class SuggestsSourceException extends Exception {

    /**
     * Operation labels placed in Method; the mixer uses ADD, DELETE and GET.
     */
    @NonNull
    public static final String METHOD_ADD = "ADD";
    @NonNull
    public static final String METHOD_GET = "GET";
    @NonNull
    public static final String METHOD_DELETE = "DELETE";
    @NonNull
    public static final String METHOD_DELETE_ALL = "DELETE_ALL";
    @NonNull
    public static final String METHOD_UNKNOWN = "UNKNOWN";

    @NonNull
    public final String SourceType;
    @NonNull
    public final String Method;

    /**
     * A call with a single Throwable resolves to this overload rather than the varargs one, so the
     * message has no "several causes" suffix.
     */
    public SuggestsSourceException(@NonNull final String sourceName, @NonNull final String method,
                                   @NonNull final Throwable detailMessage) {
        super(sourceName + " " + method, detailMessage);
        SourceType = sourceName;
        Method = method;
        Causes = new Throwable[]{detailMessage};
    }

    public SuggestsSourceException(@NonNull final String sourceName, @NonNull final String method,
                                   @NonNull final List<? extends Exception> causes) {
        // The standard cause comes from CollectionHelper.getFirstOrNull applied to the list.
        super(sourceName + " " + method + " several causes", CollectionHelper.getFirstOrNull(causes));
        SourceType = sourceName;
        Method = method;
        Causes = causes.toArray(new Exception[0]);
    }

    public SuggestsSourceException(@NonNull final String sourceName, @NonNull final String method,
                                   @NonNull final Throwable... causes) {
        // Requires at least one cause; an empty varargs call fails at causes[0] with
        // ArrayIndexOutOfBoundsException.
        super(sourceName + " " + method + " several causes", causes[0]);
        SourceType = sourceName;
        Method = method;
        Causes = causes;
    }

    @Nullable
    public final Throwable[] Causes;
}
