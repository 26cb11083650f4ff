/*
 * Turns a JSON document into a map from hostname to the addresses listed for it. Each entry of the
 * "items" array supplies a hostname and an "addresses" array. Each address string becomes an
 * InetAddress that carries that hostname. Addresses that cannot be converted are skipped, and a
 * JSON error ends parsing early.
 */
package com.yandex.android.proxy_resolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    @Nullable
    private static InetAddress createAddress(@NonNull String hostname, @NonNull String ipAddress) {
        try {
            return InetAddress.getByAddress(hostname, InetAddress.getByName(ipAddress).getAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static Map<String, List<InetAddress>> parseProxyMap(@NonNull String dataString) {
        final Map<String, List<InetAddress>> res = new HashMap<>();
        try {
            final JSONObject jsonData = new JSONObject(dataString);
            final JSONArray items = jsonData.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                final JSONObject item = items.getJSONObject(i);
                final String hostname = item.getString("");
                final JSONArray addresses = item.getJSONArray("addresses");

                final List<InetAddress> resAddresses = new ArrayList<>(addresses.length());
                for (int j = 0; j < addresses.length(); j++) {
                    final InetAddress address = createAddress(hostname, addresses.getString(j));
                    if (address != null) {
                        resAddresses.add(address);
                    }
                }
                // A repeated hostname replaces the earlier list. An item whose addresses all
                // failed is still stored, with an empty list.
                res.put(hostname, resAddresses);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}
