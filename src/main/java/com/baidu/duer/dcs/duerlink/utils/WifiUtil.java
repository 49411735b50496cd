/*
 * Wraps WifiManager to read the device's Wi-Fi MAC address and SSID, check reachability with a
 * shell ping, and join a given network. The static getAdresseMAC tries the MAC the platform
 * reports first, then the wlan0 network interface, then the wlan0 sysfs file. connectWifi drives
 * the instance side: it drops the current network and makes sure Wi-Fi is on. It then builds a
 * WifiConfiguration with createWifiInfo and replaces any saved one for the same SSID found by
 * isExsits. Finally it polls until that SSID is connected and DHCP has assigned an address.
 * Instance methods use mWifiManager, and currentWifi also reads mContext.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.baidu.duer.dcs.common.util.HttpConfig;
import com.baidu.duer.dcs.common.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WifiUtil {

    private static final String TAG = "WifiUtil";

    /**
     * Platform Wi-Fi service used by every instance method.
     */
    private WifiManager mWifiManager;

    /**
     * sysfs file holding the wlan0 hardware address as text, read by getAddressMacByFile.
     */
    private static final String fileAddressMac = "/sys/class/net/wlan0/address";
    /**
     * Compared with what WifiInfo.getMacAddress reports; a match means the real address must be
     * read another way. Also the final fallback value of getAdresseMAC.
     */
    private static final String marshmallowMacAddress = "02:00:00:00:00:00";
    private Context mContext;
    /**
     * Polling interval in milliseconds for the connection wait in connectWifi.
     */
    private static final int COMMON_INTERVAL = 100;

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    public WifiUtil(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
    }

    public WifiUtil(WifiManager wifiManager) {
        // Leaves mContext null, so connectWifi, which calls currentWifi, needs an instance built
        // from a Context.
        mWifiManager = wifiManager;
    }

    /**
     * 获取当前设备Mac地址（无论Android哪个版本）
     */
    @SuppressLint("HardwareIds")
    public static String getAdresseMAC(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();

        String adressMacByInterface;
        // Only a reported address equal to marshmallowMacAddress triggers the fallbacks. Any other
        // value is returned as is, and both a null address and a missing WifiInfo map to an empty
        // string.
        if (wifiInf != null && marshmallowMacAddress.equals(wifiInf.getMacAddress())) {
            try {
                adressMacByInterface = WifiUtil.getAdressMacByInterface();
                // getAdressMacByInterface returns null only when no wlan0 interface exists or
                // enumeration fails. When wlan0 has no hardware address it returns an empty
                // string, which is returned here without trying the file.
                if (adressMacByInterface != null) {
                    return adressMacByInterface;
                } else {
                    return WifiUtil.getAddressMacByFile(wifiMan);
                }
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
        } else {
            return wifiInf != null && wifiInf.getMacAddress() != null ? wifiInf.getMacAddress() : "";
        }
        // Reached only when a fallback threw, so callers get the fixed placeholder address instead
        // of an exception.
        return marshmallowMacAddress;
    }

    private static String getAdressMacByInterface() {
        try {
            // The inner loop skips interfaces until one named wlan0, ignoring case, is found, and
            // only that one is handled. The outer while never repeats, because every path through
            // its body returns.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator<NetworkInterface> iterator = all.iterator();

            while (true) {
                NetworkInterface nif;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    nif = iterator.next();
                } while (!nif.getName().equalsIgnoreCase("wlan0"));

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                int length = macBytes.length;

                for (int i = 0; i < length; ++i) {
                    byte b = macBytes[i];
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is removed below, so {0x00, 0xB0} gives "00:B0".
                    res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            return null;
        }
    }

    /**
     * 从系统文件读取wlan0的Mac地址，读取时临时打开wifi
     */
    private static String getAddressMacByFile(WifiManager wifiMan) throws Exception {
        int wifiState = wifiMan.getWifiState();
        // The prior state is captured before Wi-Fi is switched on, so the finally block can
        // restore it whether or not the read succeeds.
        wifiMan.setWifiEnabled(true);
        String ret;
        try {
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            // Trimmed of surrounding whitespace and uppercased to match the format produced by
            // getAdressMacByInterface.
            ret = getStringFromStream(fin).trim().toUpperCase();
            fin.close();
        } finally {
            // 3 is WifiManager.WIFI_STATE_ENABLED, so Wi-Fi stays on only if it was fully enabled
            // before. Any other prior state, including enabling, leaves it switched off.
            boolean enabled = 3 == wifiState;
            wifiMan.setWifiEnabled(enabled);
        }
        return ret;
    }

    /**
     * 将输入流读取为UTF-8字符串
     */
    private static String getStringFromStream(InputStream stream) throws IOException {
        // Returned unchanged when the stream is null.
        String response = "No Contents";
        if (stream != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[2048];

            try {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

                int counter;
                while ((counter = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, counter);
                }
            } finally {
                // The stream is closed even when decoding fails, and the exception still
                // propagates to the caller.
                stream.close();
            }

            response = writer.toString();
        }

        return response;
    }

    public static String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns the SSID exactly as WifiInfo reports it, usually wrapped in double quotes by the
        // platform.
        String wifiSSID = wifiInfo.getSSID();
        return wifiSSID;
    }


    /**
     * Runs the system ping binary against HttpConfig.DCS_HOST_DUEROS, with three echo requests and
     * a 100-second deadline, and blocks until it exits. Returns true only for exit status 0;
     * result is used only for the log line.
     */
    public static final boolean ping() {

        String result = null;
        Process p = null;
        BufferedReader in = null;
        try {
            String ip = HttpConfig.DCS_HOST_DUEROS;
            p = Runtime.getRuntime().exec(" ping -c 3 -w 100 " + ip);//ping3次
            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Standard output is drained before waitFor, so the child process cannot stall on a
            // full pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            //ping的状态
            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // Runs on every path, including the early return true, closing the streams and killing
            // the process.
            if (p != null) {
                try {
                    p.getErrorStream().close();
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
                p.destroy();
            }
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    /**
     * Check if the wifiManager is enabled.
     *
     * @return true if the WifiManager is enabled.
     */
    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * 连接指定Wifi 如果当前已经连了其他的wifi则断开，在timeout内连上并分配到ip地址则返回true
     */
    public boolean connectWifi(final String ssid,
                               final String passWord, final WifiCipherType type, long timeout) {
        // Disabling the saved configuration of the active network keeps the platform from
        // automatically rejoining it while the new network is being set up.
        WifiConfiguration currConfig = currentWifi();
        if (currConfig != null) {
            mWifiManager.disableNetwork(currConfig.networkId);
            mWifiManager.disconnect();
        }

        if (!isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }

        // Polls every 500 ms and gives up after the timeout. The later wait for a connection has
        // its own timeout.
        long enableStartTimeStamp = System.currentTimeMillis();
        // Keeps waiting only while Wi-Fi is disabled or enabling; any other state, such as
        // enabled, disabling or unknown, ends the wait.
        while (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED
                || mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
            if (System.currentTimeMillis() - enableStartTimeStamp >= timeout) {
                return false;
            }
            try {
                Thread.currentThread().sleep(500);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return false;
            }
        }

        Log.d(TAG, "connectWifi: " + ssid + ", PAWORD=*** wifi state = " + mWifiManager.getWifiState() + " type " + type);
        WifiConfiguration wifiConfig = createWifiInfo(ssid, passWord, type);

        String tempssid = wifiConfig.SSID;

        Log.d(TAG, "tempssid = " + tempssid);

        if (wifiConfig != null) {
            // Any saved network with the same quoted SSID is removed first, so addNetwork does not
            // leave two entries for one SSID.
            WifiConfiguration tempConfig = this.isExsits(DuerlinkCommonUtils.addQoutes(ssid));
            if (tempConfig != null) {
                mWifiManager.removeNetwork(tempConfig.networkId);
                LogUtil.dcf(TAG, "remove exsists wificonfig");
            }

            // addNetwork returns -1 when the platform rejects the configuration.
            int netID = mWifiManager.addNetwork(wifiConfig);
            Log.e(TAG, " netID " + netID);
            mWifiManager.disconnect();

            //激活
            mWifiManager.enableNetwork(netID, true);
            mWifiManager.saveConfiguration();

            //active
            mWifiManager.reconnect();

            //阻塞等待timeout时长，直到连接上，并且获取到ip地址
            long startConnectingTimeStamp = System.currentTimeMillis();
            // Success needs both the expected SSID and a nonzero DHCP address. A link that is
            // associated but has no address keeps polling every COMMON_INTERVAL ms until the
            // timeout.
            while (System.currentTimeMillis() - startConnectingTimeStamp < timeout) {
                if (this.isSsidConnected(ssid)) {
                    if (mWifiManager.getDhcpInfo() != null &&
                            mWifiManager.getDhcpInfo().ipAddress != 0) {
                        String ipAdress = Formatter.formatIpAddress(mWifiManager.getDhcpInfo().ipAddress);
                        LogUtil.ecf(TAG, "mWifiManager.getDhcpInfo().ipAddress " + ipAdress);
                        return true;
                    }
                }
                DuerlinkCommonUtils.sleep(COMMON_INTERVAL);
            }
            return false;
        }
        return false;
    }


    private boolean isSsidConnected(String ssid) {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // Compared with the quoted form of the SSID because that is how getSSID reports names; any
        // mismatch, including when nothing is connected, gives false.
        return wifiInfo.getSSID().equals(DuerlinkCommonUtils.addQoutes(ssid));
    }

    private WifiConfiguration currentWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()
                    && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                // The SSID comes back already quoted, so it is looked up as is among saved
                // configurations, giving null when none matches.
                String ssid = mWifiManager.getConnectionInfo().getSSID();
                return isExsits(ssid);
            }
        }

        return null;
    }

    //创建一个wifiConfiguration
    private WifiConfiguration createWifiInfo(String tempwifi, String password,
                                             WifiCipherType Type) {

        LogUtil.dcf(TAG, "tempssid1 = " + tempwifi);

        WifiConfiguration wifiConfig = new WifiConfiguration();

        wifiConfig.SSID = DuerlinkCommonUtils.addQoutes(tempwifi);

        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        // Priority 100 ranks this network above saved networks with a lower priority during
        // automatic selection.
        wifiConfig.priority = 100;

        if (Type == WifiCipherType.WIFICIPHER_NOPASS) {

            // Open networks use key management NONE; the protocol and cipher bits are set as well.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedAuthAlgorithms.clear();
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);

        } else if (Type == WifiCipherType.WIFICIPHER_WPA) {

            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);

            // The passphrase is wrapped in double quotes, which the platform reads as an ASCII
            // passphrase rather than a hex key.
            wifiConfig.preSharedKey = "\"".concat(password).concat("\"");

        } else if (Type == WifiCipherType.WIFICIPHER_WEP) {
            // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);

            // A hex key is stored as is, and any other password is stored in quotes as an ASCII
            // key; wepTxKeyIndex 0 makes this slot the one used for sending.
            if (getHexKey(password)) {
                wifiConfig.wepKeys[0] = password;
            } else {
                wifiConfig.wepKeys[0] = "\"".concat(password).concat("\"");
            }

            wifiConfig.wepTxKeyIndex = 0;
        }
        // WIFICIPHER_INVALID matches no branch, so it gives a configuration with only SSID, status
        // and priority set.
        return wifiConfig;
    }

    /**
     * 判断是否为16进制的WEP密钥（长度10、26或58，且全为16进制字符）
     *
     * @param key
     * @return
     */
    private boolean getHexKey(String key) {
        boolean result = false;
        if (key != null) {
            int len = key.length();
            // Accepts only 10, 26 or 58 characters, all 0-9, a-f or A-F. For example, "0123456789"
            // gives true, while a 10-character key ending in 'z' returns false at that character;
            // null and other lengths also give false.
            if (len == 10 || len == 26 || len == 58) {
                for (int i = 0; i < len; i++) {

                    char temp = key.charAt(i);
                    if ((temp < '0' || temp > '9') && (temp < 'a' || temp > 'f')
                            && (temp < 'A' || temp > 'F')) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    private WifiConfiguration isExsits(String SSID) {
        // getConfiguredNetworks may return null, for instance while Wi-Fi is off; that case and no
        // match both give null. The comparison is exact, so SSID must be passed in the saved,
        // quoted form.
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig;
                }
            }
        }
        return null;
    }
}
