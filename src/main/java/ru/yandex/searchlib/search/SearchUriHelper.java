/*
 * Appends device network location hints to a search URI builder: a cellid parameter from the GSM
 * cell the phone is on, and a wifi parameter from the latest Wi-Fi scan. Both append methods
 * return whether they added their parameter, so a caller can record which sources it used. Each
 * returns false when its system service is absent, a required permission is missing, or the
 * platform throws SecurityException. The system services are fetched once in the constructor from
 * the application context and reused across calls.
 */
package ru.yandex.searchlib.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PermissionUtils;
import ru.yandex.searchlib.util.StringUtils;

public class SearchUriHelper {

    @NonNull
    private final Context context;

    @Nullable
    private final WifiManager wifiManager;

    @Nullable
    private final TelephonyManager telephonyManager;

    /**
     * Switching to the application context before looking up services keeps the helper, and the
     * WifiManager it holds, from retaining an Activity; that is the leak the lint suppression
     * refers to.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public SearchUriHelper(@NonNull final Context context) {
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * UTF-8 support is required of every Java platform, so the checked exception cannot occur and
     * is rethrown as an AssertionError instead of being declared.
     */
    @NonNull
    public static String encodeParam(final String param) {
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Never happen
            throw new AssertionError(e);
        }
    }

    public boolean appendCellIdParam(@NonNull final Uri.Builder builder) {
        if (telephonyManager != null
                && PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)
                && PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM) {
                    return false;
                }
                final String operator = telephonyManager.getNetworkOperator();
                // getNetworkOperator returns MCC followed by MNC, e.g. "25001" gives mcc "250" and
                // mnc "01"; requiring more than three characters guarantees a non-empty MNC.
                if (operator == null || operator.length() <= 3) {
                    return false;
                }
                final String mcc = encodeParam(operator.substring(0, 3));
                final String mnc = encodeParam(operator.substring(3));
                final CellLocation cellLocation = telephonyManager.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    final GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    final int cid = gsmCellLocation.getCid();
                    final int lac = gsmCellLocation.getLac();
                    // GsmCellLocation reports -1 for an unknown cell id or area code; without
                    // both, the parameter is skipped and false is returned.
                    if (cid != -1 && lac != -1) {
                        builder.appendQueryParameter("cellid", StringUtils.joinWithSeparator(",", mcc, mnc, cid, lac));
                        return true;
                    }
                }
            } catch (SecurityException e) {
                Log.error("[SL:SearchUriHelper]", "", e);
            }
        }
        return false;
    }

    public boolean appendWifiParam(@NonNull final Uri.Builder builder) {
        if (wifiManager != null
                && PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            try {
                if (wifiManager.isWifiEnabled()) {
                    final List<ScanResult> scanResults = wifiManager.getScanResults();
                    if (scanResults != null && scanResults.size() > 0) {
                        final StringBuilder wifiBuilder = new StringBuilder();
                        for (final ScanResult result : scanResults) {
                            wifiBuilder.append(result.BSSID);
                            wifiBuilder.append(",");
                            wifiBuilder.append(result.level);
                            wifiBuilder.append(";");
                        }
                        // Each scan result adds "BSSID,level;", so two results give
                        // "<bssid1>,-50;<bssid2>,-70" once this drops the trailing semicolon; the
                        // size check above ensures there is one to drop.
                        wifiBuilder.setLength(wifiBuilder.length() - 1);
                        builder.appendQueryParameter("wifi", wifiBuilder.toString());
                        return true;
                    }
                }
            } catch (SecurityException e) {
                Log.error("[SL:SearchUriHelper]", "", e);
            }
        }
        return false;
    }
}
