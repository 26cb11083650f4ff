/*
 * Keeps one handler per authority in a map and hands it out only for links with the searchlib
 * scheme.
 */
package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.util.Log;

public class DeepLinkHandlerManagerImpl implements DeepLinkHandlerManager {

    @NonNull
    private final Map<String, DeepLinkHandler> handlers = new HashMap<>();

    @Override
    public void register(@Nullable String authority,
                         @NonNull DeepLinkHandler deepLinkHandler) {
        // The first registration wins; a second one for the same authority is logged and ignored.
        // A null authority is a valid key.
        if (handlers.containsKey(authority)) {
            Log.warning("DeepLinkHandlerManager", "Handler for authority " + authority + " already registered.");
            return;
        }
        Log.debug("DeepLinkHandlerManager", "Register deep link handler for authority " + authority);
        handlers.put(authority, deepLinkHandler);
    }

    @Nullable
    @Override
    public DeepLinkHandler findHandler(@NonNull Uri uri) {
        final String scheme = uri.getScheme();
        final String authority = uri.getAuthority();
        // Any other scheme returns null without a lookup. A searchlib link without an authority
        // finds the handler registered under null.
        if ("searchlib".equals(scheme)) {
            Log.debug("DeepLinkHandlerManager", "Trying to get handler for " + uri.toString());
            return handlers.get(authority);
        }
        return null;
    }
}
