/*
 * Resolves host names for OkHttp. While the user's proxy option is on, it answers from an address
 * map parsed out of the config that ProxyDownloadManager returns. Hosts missing from that map, and
 * every lookup while the option is off, go to the system resolver. The map is kept in memory and
 * guarded by this object's monitor. It is rebuilt when it is empty or when the last successful
 * parse, stored in preferences, is more than five minutes old. getHostAddressString exposes a
 * host's cached addresses as a comma-separated string without refreshing the map.
 */
package ru.yandex.rasp.util;

import ru.yandex.rasp.util.preferences.Prefs;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yandex.android.proxy_resolver.Decryptor;
import com.yandex.android.proxy_resolver.Parser;
import com.yandex.android.proxy_resolver.ProxyDownloadManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

import org.json.JSONException;

import ru.yandex.rasp.util.logger.L;

public class MyBlockingDnsResolver implements Dns {

    /**
     * Compared against the time of the last successful parse kept in preferences.
     */
    private static final long cacheTimeout = TimeUnit.MINUTES.toMillis(5);

    /**
     * Keys are host names ending in a dot. The map is null before the first refresh and empty
     * after an empty or failed load, and either case makes the next lookup try again.
     */
    private Map<String, List<InetAddress>> hostAddresses;

    @NonNull
    private final Context context;

    public MyBlockingDnsResolver(@NonNull Context context) {
        this.context = context;
    }

    private synchronized void refreshHosts() {
        boolean cacheExpired = isCacheExpired();
        // Reloads on first use, after an empty or failed load, and when the stored timestamp is
        // more than five minutes old.
        if (hostAddresses == null || hostAddresses.isEmpty() || cacheExpired) {
            // Force refresh of parsed proxy config containing servers list on cache timeout
            final ProxyDownloadManager proxyDownloadManager = ProxyDownloadManager.a(context);
            try {
                if (cacheExpired) {
                    proxyDownloadManager.c();
                }
                String proxyConfig = proxyDownloadManager.d();
                // An empty config leaves an empty map and keeps the old timestamp, so every later
                // proxied lookup retries the load.
                if (!TextUtils.isEmpty(proxyConfig)) {
                    hostAddresses = Parser.a(Decryptor.a(proxyConfig));

                    // Serve the export-slb addresses under the export host name when it is missing
                    if (!hostAddresses.containsKey("export.rasp.yandex.net.") &&
                            hostAddresses.containsKey("export-slb.rasp.yandex.net.")) {
                        final List<InetAddress> exportSlbIps = hostAddresses.remove("export-slb.rasp.yandex.net.");
                        final List<InetAddress> exportIps = new ArrayList<>();
                        for (InetAddress ip : exportSlbIps) {
                            // Each address is rebuilt under the new name with the same raw bytes,
                            // so it reports that name while pointing at the same server.
                            exportIps.add(InetAddress.getByAddress("export.rasp.yandex.net.", ip.getAddress()));
                        }
                        hostAddresses.put("export.rasp.yandex.net.", exportIps);
                    }

                    // The timestamp is written only after a successful parse, so a failure leaves
                    // the cache counted as expired.
                    Prefs.setDnsUpdateTime(System.currentTimeMillis());
                } else {
                    hostAddresses = Collections.emptyMap();
                }
            } catch (JSONException | GeneralSecurityException | IOException e) {
                ThrowableExtension.printStackTrace(e);
                // On a parse, security or IO failure the map becomes empty, and lookups fall
                // through to the system resolver.
                hostAddresses = Collections.emptyMap();
            }
        }
    }

    private boolean isCacheExpired() {
        // Math.abs makes a stored time more than five minutes in the future count as expired too.
        return Math.abs(System.currentTimeMillis() - Prefs.getDnsUpdateTime()) > cacheTimeout;
    }

    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        L.d("lookup for " + hostname);
        if (User.getInstance().isProxyEnabled()) {
            // Adds a dot to match the map's key form; for example, "a.example" is looked up as
            // "a.example.".
            final String host = hostname + ".";
            List<InetAddress> inetAddresses;
            // Holding the monitor across both the refresh and the read keeps another thread from
            // replacing the map between them.
            synchronized (this) {
                refreshHosts();
                inetAddresses = hostAddresses.get(host);
            }
            if (inetAddresses == null) {
                // Hosts not in the map go through the system resolver, which throws
                // UnknownHostException when it fails.
                inetAddresses = Dns.SYSTEM.lookup(hostname);
            }
            return inetAddresses;
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    public synchronized String getHostAddressString(String key) {
        StringBuilder result = new StringBuilder();
        if (hostAddresses != null && !hostAddresses.isEmpty()) {
            List<InetAddress> addresses = hostAddresses.get(key + '.');
            if (addresses != null && !addresses.isEmpty()) {
                String separator = "";
                for (InetAddress address : addresses) {
                    result.append(separator);
                    result.append(address.getHostAddress());
                    separator = ",";
                }
            }
        }

        return result.toString();
    }
}
