/*
 * Describes one HTTP call: the target URI, the method name and the parser for its body.
 */
package ru.yandex.searchlib.network;

import android.net.Uri;
import androidx.annotation.NonNull;

public interface Request<RESP extends Response> {

    @NonNull
    Uri getUri();

    @NonNull
    String getMethod();

    @NonNull
    Parser<RESP> getParser();
}
