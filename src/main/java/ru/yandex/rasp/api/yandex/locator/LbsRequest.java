/*
 * Builds the XML body of a cell- and Wi-Fi-based location request as one string. It always writes
 * a common block with the format version, the phone's radio type and an API key from resources; it
 * adds one cell element when the current cell location is GSM or CDMA; and, when Wi-Fi connection
 * info exists, it adds a single access point MAC and the device's IPv4 address.
 */
package ru.yandex.rasp.api.yandex.locator;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.List;

import ru.yandex.rasp.R;

public class LbsRequest {

    /**
     * Maps a TelephonyManager phone type to its request name; any other type, such as a device
     * with no phone radio, gives "UNKNOWN".
     */
    private static String radioTypeName(int radioType) {
        switch (radioType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "gsm";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "cdma";
            default:
                return "UNKNOWN";
        }
    }

    public static String buildRequestXml(Context c) {
        final TelephonyManager telManager =
                (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager =
                (WifiManager) c.getSystemService(Context.WIFI_SERVICE);

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<ya_lbs_request>");
        sb.append("<common>");
        sb.append("<version>");
        sb.append("1.0");
        sb.append("</version>");
        sb.append("<radio_type>");
        sb.append(radioTypeName(telManager.getPhoneType()));
        sb.append("</radio_type>");
        sb.append("<api_key>");
        sb.append(c.getString(R.string.api_yandex_locator_key));
        sb.append("</api_key>");
        sb.append("</common>");

        // mcc and mnc come from the resource configuration; String.valueOf of an int is never
        // empty, so the later check in effect only requires cid and lac.
        String mcc = String.valueOf(c.getResources().getConfiguration().mcc);
        String mnc = String.valueOf(c.getResources().getConfiguration().mnc);
        String lac = null, cid = null;

        // cid and lac stay null unless the location is GSM or CDMA, and then no cell block is
        // written.
        final CellLocation cellLocation = telManager.getCellLocation();
        if (cellLocation != null) {
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                cid = String.valueOf(gsmCellLocation.getCid());
                lac = String.valueOf(gsmCellLocation.getLac());
            } else if (cellLocation instanceof CdmaCellLocation) {
                // For CDMA, the base station ID fills the cell ID and the network ID fills the
                // location area code.
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                cid = String.valueOf(cdmaCellLocation.getBaseStationId());
                lac = String.valueOf(cdmaCellLocation.getNetworkId());
            }
        }

        if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(mnc) && !TextUtils.isEmpty(cid)
                && !TextUtils.isEmpty(lac)) {
            sb.append("<gsm_cells>");
            sb.append("<cell>");
            sb.append("<countrycode>");
            sb.append(mcc);
            sb.append("</countrycode>");
            sb.append("<operatorid>");
            sb.append(mnc);
            sb.append("</operatorid>");
            sb.append("<cellid>");
            sb.append(cid);
            sb.append("</cellid>");
            sb.append("<lac>");
            sb.append(lac);
            sb.append("</lac>");
            sb.append("</cell>");
            sb.append("</gsm_cells>");
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The MAC and the address parts are both skipped when there is no connection info.
        if (wifiInfo != null) {
            String mac = null;
            // The connected MAC is preferred; otherwise the loop walks all scan results and keeps
            // the BSSID of the last one, so with three results the third one's BSSID is sent.
            if (!TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                mac = wifiInfo.getMacAddress();
            } else {
                final List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null) {
                    for (int i = 0; i < scanResults.size(); i++) {
                        ScanResult result = scanResults.get(i);
                        mac = result.BSSID;
                    }
                }
            }
            if (!TextUtils.isEmpty(mac)) {
                sb.append("<wifi_networks>");
                sb.append("<network>");
                sb.append("<mac>");
                sb.append(mac);
                sb.append("</mac>");
                sb.append("</network>");
                sb.append("</wifi_networks>");
            }

            // The IPv4 address is packed with the first octet in the lowest byte.
            int ip = wifiInfo.getIpAddress();
            String ipAddress = String.format("%d.%d.%d.%d", (ip & 0xff),
                    (ip >> 8 & 0xff), (ip >> 16 & 0xff),
                    (ip >> 24 & 0xff));

            sb.append("<id>");
            sb.append("<address_v4>");
            sb.append(ipAddress);
            sb.append("</address_v4>");
            sb.append("</id>");
        }

        sb.append("</ya_lbs_request>");
        return sb.toString();
    }
}
