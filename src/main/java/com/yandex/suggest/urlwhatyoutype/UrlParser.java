package com.yandex.suggest.urlwhatyoutype;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tells whether typed text is a web address and gives it back with a scheme.
 */
class UrlParser {

    @Nullable
    String fixupUrl(@Nullable final String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final String trimmed = text.trim();
        if (trimmed.isEmpty() || trimmed.contains(" ") || !Patterns.WEB_URL.matcher(trimmed).matches()) {
            return null;
        }
        final String withScheme = hasScheme(trimmed) ? trimmed : "http://" + trimmed;
        final String host = Uri.parse(withScheme).getHost();
        // A host needs a dot and a top level part after it: "ya.ru" passes, "ya" and "ya." do not.
        if (host == null || host.indexOf('.') <= 0 || host.endsWith(".")) {
            return null;
        }
        return withScheme;
    }

    private static boolean hasScheme(@NonNull final String text) {
        final String lowered = text.toLowerCase();
        return lowered.startsWith("http://") || lowered.startsWith("https://");
    }
}
