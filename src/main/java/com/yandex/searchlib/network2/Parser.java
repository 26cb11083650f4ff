package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public interface Parser<R extends Response> {

    /**
     * Must return non-null. Malformed content raises IncorrectResponseException; read failures
     * raise IOException.
     */
    @NonNull
    R parse(@NonNull InputStream inputStream) throws IOException, IncorrectResponseException;
}
