/*
 * Runs the device side of hotspot-based Wi-Fi provisioning. It opens a soft AP, accepts one TCP
 * client on port 50000, and runs a four-step request/response exchange: version, random numbers,
 * device id, then SSID and password. After that it closes the AP and joins the received network.
 * Blocking work runs on CommonThreadPoolFactory worker threads, which post message codes to a
 * main-looper Handler; the Handler chains the steps and reports to IConfigListener. The order is
 * startConfigWithAp, then startConfigNet, then startNetConnect, and stopConfigWithAP aborts at any
 * point. mConnectionState, the sockets, the received credentials and the retry counters are shared
 * between the worker threads and the main thread.
 */
package com.baidu.duer.dcs.duerlink.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.common.util.LogUtil;
import com.baidu.duer.dcs.duerlink.threadpool.CommonThreadPoolFactory;
import com.baidu.duer.dcs.duerlink.transport.bean.DuerlinkMsg;
import com.baidu.duer.dcs.duerlink.transport.bean.DuerlinkMsgElement;
import com.baidu.duer.dcs.duerlink.transport.bean.DuerlinkMsgHeader;
import com.baidu.duer.dcs.duerlink.utils.DuerlinkCommonUtils;
import com.baidu.duer.dcs.duerlink.utils.DuerlinkMsgUtils;
import com.baidu.duer.dcs.duerlink.utils.SocketUtils;
import com.baidu.duer.dcs.duerlink.utils.WifiApUtil;
import com.baidu.duer.dcs.duerlink.utils.WifiUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Future;

/**
 * 管理AP热点的工具类
 *
 */

public class DuerlinkApManager {

    private static final String TAG = "DuerlinkApManager";
    /**
     * setApSsid prepends this prefix to any name that lacks it, so every hotspot name set through
     * it starts with it.
     */
    private static final String PRE_DEFINED_DUEROS_DEVICE_SSID_PREFIX = "DuerOS_";

    private NetworkStateBroadcastReceiver mBroadcastReceiver;
    /**
     * Upper bound in milliseconds for polling whether the hotspot came up; the poll runs once per
     * second, so there are at most about 20 checks.
     */
    private static final int AP_TRY_TIME = 20000;
    /**
     * Passed to WifiUtil.connectWifi for each attempt, so three failed attempts can take about a
     * minute in total.
     */
    private static final int WIFI_CONNECTION_TIMEOUT = 20000; // in milliseconds
    private static final int WIFI_RETRY_MAX_TIME = 3;
    /**
     * TCP port the handshake server binds on; the client must connect to it while joined to the
     * hotspot.
     */
    private static final int SERVER_SOCKET_PORT = 50000;
    private static final String SERVER_SOCKET_IP = "192.168.43.1";
    /**
     * Applied through setSoTimeout before each message read, so a client that stays silent for 5 s
     * makes that read return null.
     */
    private static final int SOCKET_READ_TIMEOUT = 5000;
    /**
     * The codes below are the Message.what values exchanged between worker threads and mHandler;
     * the three failure codes carry a DuerlinkError in obj.
     */
    private static final int FLAG_AP_SUCCESS = 9;
    private static final int FLAG_WIFI_SUCESS = 7;
    private static final int FLAG_WIFI_FAILURE = 8;
    private static final int FLAG_CONFIGURE_SSID_PWD_FAILURE = 2;
    private static final int FLAG_AP_FAULURE = 10;
    private static final int FLAG_CONFIGURE_SSID_PWD_SUCCESS = 1;
    /**
     * Compared with mSocketRetryCount in onConfigFailure. The first startConfigNet already raises
     * the count to 1, so 1 < 1 is false and a failure is reported without another attempt.
     */
    private static final int SOCKET_RETRY_MAX_TIME = 1;

    /**
     * Written from worker threads and from the main thread; getConnectionState simply returns the
     * latest value.
     */
    private ConnectionState mConnectionState;
    private Context mContext;
    /**
     * Future of the handshake task, kept so that stopConfigWithAP can cancel it.
     */
    private Future configureSsidAndPassword;
    private WifiManager mWifiManager;
    private WifiUtil wifiUtil;
    /**
     * Set by the handshake from the tag 4 and tag 5 elements and read by startNetConnect; both
     * must be non-null for a connection attempt.
     */
    private String mConfiguredSsid;
    private String mConfiguredPassword;
    /**
     * Counts join attempts; it is reset to 0 at the start of each handshake, so every
     * startNetConnect gets up to WIFI_RETRY_MAX_TIME tries.
     */
    private int mWifiConnectionRetryCount;
    /**
     * Raised once per startConfigNet that passes its state guard; it is not decremented anywhere
     * here.
     */
    private int mSocketRetryCount;
    /**
     * Hotspot name used when setApSsid is never called or is called with null.
     */
    private String mApSsid = "DuerOS_speaker";
    private WifiApUtil apUtil;
    /**
     * Server and client sockets of the latest handshake; they are closed by the worker's finally
     * block or by closeSocket.
     */
    private ServerSocket serverSocket = null;

    private Socket socket = null;
    private IConfigListener mConfigListener;
    /**
     * Bound to the main looper, so listener callbacks and the chained
     * startConfigNet/startNetConnect calls run on the UI thread even though they are triggered
     * from pool threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A successful AP start moves on to the socket handshake.
                case FLAG_AP_SUCCESS:
                    startConfigNet();
                    break;

                case FLAG_WIFI_SUCESS:
                    if (mConfigListener != null) {
                        mConfigListener.onConfigWifiSuccess();
                    }
                    break;
                // The three failure codes fall through to one branch that forwards the
                // DuerlinkError in msg.obj to the listener.
                case FLAG_WIFI_FAILURE:

                case FLAG_CONFIGURE_SSID_PWD_FAILURE:

                case FLAG_AP_FAULURE:
                    DuerlinkError error = (DuerlinkError) msg.obj;
                    if (mConfigListener != null) {
                        mConfigListener.onConfigWifiFailure(error);
                    }
                    break;
                // Received credentials trigger the Wi-Fi join.
                case FLAG_CONFIGURE_SSID_PWD_SUCCESS:
                    startNetConnect();
                    break;
                default:
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public ConnectionState getConnectionState() {
        return mConnectionState;
    }


    private String getApSsid() {
        return mApSsid;
    }

    /**
     * 设置AP热点的名字
     * @param sname 热点名
     */
    public void setApSsid(String sname) {
        // A null name is ignored and the previous name stays.
        if (sname != null) {
            if (!sname.startsWith(PRE_DEFINED_DUEROS_DEVICE_SSID_PREFIX)) {
                sname = PRE_DEFINED_DUEROS_DEVICE_SSID_PREFIX + sname;
            }
            int maxLength = 30;
            // The byte count exceeds the char count when the name contains characters that encode
            // to more than one byte. For example, "speaker" becomes "DuerOS_speaker", 14 ASCII
            // chars kept whole, while a name with multi-byte characters is cut to 15 chars.
            if (sname.getBytes().length != sname.length()) {
                // 说明sname里想开启的热点名称有中文，则最大长度由30变为15
                maxLength = 15;
            }
            // Math.min keeps substring within bounds for names shorter than the limit.
            mApSsid = sname.substring(0, Math.min(maxLength, sname.length()));
        }
    }

    /**
     * 开启AP模式
     */
    public void startConfigWithAp() {
        Runnable openApRunnable = new Runnable() {
            @Override
            public void run() {
                // apUtil is assigned in the constructor, so this branch only logs if that
                // assignment is absent.
                if (apUtil != null) {
                    // The hotspot is started with an empty password.
                    apUtil.startWifiAp(getApSsid(), "");
                    long startTime = System.currentTimeMillis();
                    // Polls once a second until the AP reports enabled or AP_TRY_TIME has passed.
                    while (!apUtil.isWifiApEnabled() && (System.currentTimeMillis() < startTime + AP_TRY_TIME)) {
                        takeSleep(1000);
                        LogUtil.dcf(TAG, "startConfigNet: wait ap enable ");
                    }
                    // Checked again after the loop, so an AP that comes up right at the deadline
                    // still counts as success.
                    if (apUtil.isWifiApEnabled()) {
                        onOpenApSuccess();
                    } else {
                        onOpenApFailure();
                    }
                } else {
                    LogUtil.dcf(TAG, "startConfigWithAp: failed, ap util is null");
                }
            }
        };

        // Runs on a pool thread because the polling loop sleeps for up to 20 s.
        CommonThreadPoolFactory.getDefaultExecutor().execute(openApRunnable);
    }

    /**
     * AP模式开启失败的回调
     */
    private void onOpenApFailure() {
        // State is set before the message is posted; the handler then reports AP_OPEN_FAILURE to
        // the listener.
        mConnectionState = ConnectionState.BUILD_AP_FAILURE;
        Message message = mHandler.obtainMessage(FLAG_AP_FAULURE);
        message.obj = DuerlinkError.AP_OPEN_FAILURE;
        message.sendToTarget();
    }

    /**
     * AP模式开启成功后的回调
     */
    private void onOpenApSuccess() {
        // The state must be BUILD_AP_SUCCESS before the handler runs startConfigNet, whose guard
        // checks it.
        mConnectionState = ConnectionState.BUILD_AP_SUCCESS;
        Message message = mHandler.obtainMessage(FLAG_AP_SUCCESS);
        message.sendToTarget();
    }

    /**
     * States of the provisioning flow, moving from INIT through AP, server socket, credential and
     * Wi-Fi join results.
     */
    public enum ConnectionState {
        INIT, BUILD_AP_SUCCESS, BUILD_AP_FAILURE, BUILD_SERVER_SOCKET_SUCCESS, BUILD_SERVER_SOCKET_FAILURE, CONFIGURE_SSID_AND_PWD_SUCCEED, CONFIGURE_SSID_AND_PWD_FAILED, CONNECTED_TO_WIFI_SUCCESS, CONNECTED_TO_WIFI_FAILURE

    }

    /**
     * Creates the helpers from the application-context WifiManager and starts in INIT with both
     * retry counters at zero; nothing runs until startConfigWithAp.
     */
    public DuerlinkApManager(Context context, IConfigListener listener) {
        mContext = context;
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiConnectionRetryCount = 0;
        mSocketRetryCount = 0;
        mConfigListener = listener;
        apUtil = new WifiApUtil(mWifiManager);
        wifiUtil = new WifiUtil(context);
        mConnectionState = ConnectionState.INIT;
    }

    private void startNetConnect() {
        // Without both credentials no join is attempted and WIFI_CONFIG_FAILURE is posted at once.
        if (mConfiguredPassword == null || mConfiguredSsid == null || wifiUtil == null) {
            this.onWifiFailure();
            this.mConnectionState = ConnectionState.CONNECTED_TO_WIFI_FAILURE;
        } else {
            Runnable connetRunnable = new Runnable() {
                @Override
                public void run() {
                    if (apUtil != null) {
                        // The hotspot is closed before the join attempts, so the device leaves AP
                        // mode first.
                        apUtil.closeWifiAp();
                    }
                    boolean conResult = false;
                    // Stops at the first success. For example, if tries 1 and 2 fail and try 3
                    // succeeds, the count is 3 and success is reported; if all three fail, failure
                    // is reported.
                    while (!conResult && mWifiConnectionRetryCount < WIFI_RETRY_MAX_TIME) {
                        mWifiConnectionRetryCount++;
                        LogUtil.dcf(TAG, "startNetConnect: try time " + mWifiConnectionRetryCount);
                        conResult = wifiUtil.connectWifi(mConfiguredSsid, mConfiguredPassword, WifiUtil.WifiCipherType.WIFICIPHER_WPA,
                                WIFI_CONNECTION_TIMEOUT);
                    }
                    if (conResult) {
                        onWifiSuccess();
                        mConnectionState = ConnectionState.CONNECTED_TO_WIFI_SUCCESS;
                    } else {
                        onWifiFailure();
                        mConnectionState = ConnectionState.CONNECTED_TO_WIFI_FAILURE;
                    }
                }

            };
            CommonThreadPoolFactory.getDefaultExecutor().execute(connetRunnable);
        }
    }

    /**
     * 启动一个线程，打开AP热点后，用于socket建立连接
     */
    public void startConfigNet() {
        // Only runs right after a successful AP start; once the server socket is built the state
        // changes, so repeated calls during a handshake do nothing.
        if (mConnectionState == ConnectionState.BUILD_AP_SUCCESS) {
            mSocketRetryCount++;
            Runnable configureSsidAndPasswordThread = new Runnable() {
                @Override
                public void run() {
                    // Resets the join counter before new credentials arrive.
                    mWifiConnectionRetryCount = 0;
                    try {
                        // Binds the port on all local addresses; a bind error falls to the catch
                        // below.
                        serverSocket = new ServerSocket(SERVER_SOCKET_PORT);
                        LogUtil.dcf(TAG, "serversocket: " + serverSocket.toString());
                        mConnectionState = ConnectionState.BUILD_SERVER_SOCKET_SUCCESS;
                        // Blocks with no timeout until a client connects; stopConfigWithAP
                        // unblocks it by closing serverSocket, which makes accept throw.
                        socket = serverSocket.accept();
                        onMessageShow("socket已连接");

                        // version request
                        DuerlinkMsg reqMsg = readDuerlinkMsg(socket, SOCKET_READ_TIMEOUT);
                        // The first request must be type 1 (version); the reply advertises version
                        // 2.
                        if (reqMsg == null || reqMsg.getMsgType() != 1) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            onMessageShow("版本请求出错");
                            return;
                        }
                        DuerlinkMsg respMsg = DuerlinkMsg.getVersionRespMsg((byte) 2);
                        SocketUtils.send(socket, respMsg.toBytes());
                        Log.d(TAG, "socket wifi protocol");

                        // random number exchange request
                        reqMsg = readDuerlinkMsg(socket, SOCKET_READ_TIMEOUT);
                        // The second request must be type 3 and carry an 8-byte random in the tag
                        // 2 element.
                        if (reqMsg == null || reqMsg.getMsgType() != 3) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            onMessageShow("交换随机数请求出错");
                            return;
                        }

                        DuerlinkMsgElement element = reqMsg.getElementByTag((byte) 2);
                        if (element == null) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            return;
                        }

                        byte[] rand1 = element.getValue();

                        if (rand1.length != 8) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            onMessageShow("随机数不符合要求");
                            return;
                        }

                        // The device answers with its own 8 random bytes.
                        byte[] rand2 = DuerlinkMsgUtils.getRandomBytes(8);
                        respMsg = DuerlinkMsg.getRandomNumRespMsg(rand2);
                        Log.d(TAG, "run: " + DuerlinkCommonUtils.bytesToHexString(respMsg.toBytes()));
                        SocketUtils.send(socket, respMsg.toBytes());

                        // session key = client random followed by our random
                        byte[] key = new byte[rand1.length + rand2.length];
                        // The key is 16 bytes: bytes 0 to 7 are the client's random and bytes 8 to
                        // 15 are the device's.
                        System.arraycopy(rand1, 0, key, 0, rand1.length);
                        System.arraycopy(rand2, 0, key, rand1.length, rand2.length);
                        // The key is handed to DuerlinkMsg through a static setter before the
                        // device id and Wi-Fi exchanges.
                        DuerlinkMsg.setKey(key);

                        Log.d(TAG, "exchange random sucess");

                        // device id request
                        reqMsg = readDuerlinkMsg(socket, SOCKET_READ_TIMEOUT);
                        // The third request must be type 5; the reply carries
                        // CommonUtil.getDeviceUniqueID().
                        if (reqMsg == null || reqMsg.getMsgType() != 5) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            onMessageShow("设备id请求出错");
                            return;
                        }
                        respMsg = DuerlinkMsg.getDeviceIdRespMsg(CommonUtil.getDeviceUniqueID());
                        SocketUtils.send(socket, respMsg.toBytes());

                        Log.d(TAG, "device id success " + CommonUtil.getDeviceUniqueID());

                        // wifi configuration request
                        reqMsg = readDuerlinkMsg(socket, SOCKET_READ_TIMEOUT);
                        // The fourth request must be type 7. From here on, each failure also sends
                        // result 1 to the client through setConfigFinal, which the earlier steps
                        // do not do.
                        if (reqMsg == null || reqMsg.getMsgType() != 7) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            onMessageShow("请求配置wifi出错");
                            setConfigFinal(socket, (byte) 1);
                            return;
                        }

                        byte ssidLen;
                        element = reqMsg.getElementByTag((byte) 4);
                        if (element == null) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            setConfigFinal(socket, (byte) 1);
                            onMessageShow("ssid出错");
                            return;
                        } else {
                            // Copies exactly the declared value length; new String decodes with
                            // the platform default charset.
                            ssidLen = element.getValueLength();
                            byte[] ssid = new byte[ssidLen];
                            System.arraycopy(element.getValue(), 0, ssid, 0, ssidLen);

                            Log.d(TAG, "ssid success " + new String(ssid));

                            mConfiguredSsid = new String(ssid);
                        }

                        byte pwLen;
                        element = reqMsg.getElementByTag((byte) 5);
                        if (element == null) {
                            onConfigFailure(DuerlinkError.UNEXPECTED_REQ);
                            setConfigFinal(socket, (byte) 1);
                            onMessageShow("password出错");
                            return;
                        }
                        // The password is read the same way as the SSID, from tag 5.
                        pwLen = element.getValueLength();
                        byte[] password = new byte[pwLen];
                        System.arraycopy(element.getValue(), 0, password, 0, pwLen);

                        LogUtil.dcf(TAG, "password success");

                        mConfiguredPassword = new String(password);

                        // Result 0 tells the client the credentials were accepted. The one-second
                        // pause comes before success is posted, and posting success makes the
                        // handler close the AP in startNetConnect.
                        setConfigFinal(socket, (byte) 0);
                        takeSleep(1000);


                        onConfigSuccess();
                        mConnectionState = ConnectionState.CONFIGURE_SSID_AND_PWD_SUCCEED;


                    } catch (Exception e) {
                        // Any exception, including accept failing after closeSocket or an I/O
                        // error mid-exchange, is reported as SOCKET_BIND_ADDRESS_FAILURE.
                        e.printStackTrace();
                        onConfigFailure(DuerlinkError.SOCKET_BIND_ADDRESS_FAILURE);
                    } finally {
                        try {
                            // Both sockets are closed after every outcome, so one handshake serves
                            // exactly one client connection.
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
            configureSsidAndPassword = CommonThreadPoolFactory.getDefaultExecutor().submit(configureSsidAndPasswordThread);
        }
    }

    /**
     * 终止socket连接，收尾服务端socket的相关资源，关闭ap
     */
    public void stopConfigWithAP() {
        // cancel(false) does not interrupt the running task; it is closeSocket that breaks a
        // blocked accept or read.
        if (configureSsidAndPassword != null) {
            configureSsidAndPassword.cancel(false);
        }
        closeSocket();

        if (apUtil != null) {
            apUtil.closeWifiAp();
        }

    }

    /**
     * Each close has its own try, so an IOException on the server socket still lets the client
     * socket close.
     */
    public void closeSocket() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An interrupt ends the sleep early and is ignored, so callers simply continue.
     */
    private void takeSleep(long time) {
        try {
            Thread.currentThread();
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Sends the final Wi-Fi configuration response; 0 is used for success and 1 for failure in
     * this class.
     */
    private void setConfigFinal(Socket socket, byte result) throws IOException {
        DuerlinkMsg respMsg = DuerlinkMsg.getConfigWifiRespMsg(result);
        SocketUtils.send(socket, respMsg.toBytes());
        LogUtil.dcf(TAG, "set last result.");
    }

    /**
     * Only logs the status text.
     */
    private void onMessageShow(String mes) {
        LogUtil.dcf(TAG, "onMessageShow: " + mes);
    }

    private void onConfigSuccess() {
        LogUtil.dcf(TAG, "onConfigSuccess: success");
        Message message = mHandler.obtainMessage(FLAG_CONFIGURE_SSID_PWD_SUCCESS);
        message.sendToTarget();
    }

    private void onConfigFailure(DuerlinkError error) {
        // Retries the handshake while the count is below the limit; otherwise it posts the failure
        // and records CONFIGURE_SSID_AND_PWD_FAILED.
        if (mSocketRetryCount < SOCKET_RETRY_MAX_TIME) {
            Log.d(TAG, "onConfigFailure: try again " + mSocketRetryCount);
            startConfigNet();

        } else {
            Message message = mHandler.obtainMessage(FLAG_CONFIGURE_SSID_PWD_FAILURE);
            message.obj = error;
            message.sendToTarget();
            mConnectionState = ConnectionState.CONFIGURE_SSID_AND_PWD_FAILED;
        }
    }

    /**
     * Always reports WIFI_CONFIG_FAILURE, both for missing credentials and for exhausted join
     * attempts.
     */
    private void onWifiFailure() {
        LogUtil.dcf(TAG, "onWifiFailure: ");
        Message message = mHandler.obtainMessage(FLAG_WIFI_FAILURE);
        message.obj = DuerlinkError.WIFI_CONFIG_FAILURE;
        message.sendToTarget();
    }

    private void onWifiSuccess() {
        LogUtil.dcf(TAG, "onWifiSuccess: ");
        Message message = mHandler.obtainMessage(FLAG_WIFI_SUCESS);
        message.sendToTarget();
    }

    /**
     * Loops because a single read may return fewer bytes than asked. It returns the count read,
     * which is less than len only if the stream ends; with len 0 it returns 0 without reading.
     */
    private int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(b, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * Returns null on timeout, a short read, an unparsable header, a declared length under 8, or
     * any exception.
     */
    private DuerlinkMsg readDuerlinkMsg(Socket socket, int timeout) {
        DuerlinkMsg msg = null;
        byte[] buf = new byte[256];
        try {
            socket.setSoTimeout(timeout);
            // 8-byte header first, then the rest of the message
            if (readFully(socket.getInputStream(), buf, 0, 8) == 8) {
                // The header's total length counts the 8 header bytes too.
                DuerlinkMsgHeader header = DuerlinkMsgHeader.fromBytes(Arrays.copyOf(buf, 8));

                if (header != null && header.getTotalLength() >= 8) {
                    // Grows the buffer past 256 bytes when needed, keeping the header already
                    // read.
                    if (header.getTotalLength() > buf.length) {
                        byte[] newBuf = new byte[header.getTotalLength()];
                        System.arraycopy(buf, 0, newBuf, 0, 8);
                        buf = newBuf;
                    }
                    // For example, a total length of 20 means 12 more bytes are read into
                    // positions 8 to 19.
                    int remainBytes = header.getTotalLength() - 8;
                    if (remainBytes > 0) {
                        if (readFully(socket.getInputStream(), buf, 8, remainBytes) == remainBytes) {
                            msg = DuerlinkMsg.fromBytes(Arrays.copyOf(buf, header.getTotalLength()));
                        }
                    } else {
                        msg = DuerlinkMsg.fromBytes(Arrays.copyOf(buf, header.getTotalLength()));
                    }
                }
            }
        } catch (Exception e) {
            // Every exception, not only a timeout, ends up here and yields null.
            LogUtil.dcf("duerlink", "duerlink socket time out.");
        }
        return msg;
    }

    /**
     * Callbacks are delivered on the main thread through mHandler.
     */
    public interface IConfigListener {
        void onConfigWifiSuccess();

        void onConfigWifiFailure(DuerlinkError error);
    }

    /**
     * Only logs the BSSID and IP address when a Wi-Fi connection reaches CONNECTED.
     */
    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    if (wifiInfo != null) {
                        Log.d(TAG, "onReceive: Wi-Fi Connected. SSID: BSSID:" + wifiInfo.getBSSID() + " IP:"
                                + DuerlinkCommonUtils.intToIpString(wifiInfo.getIpAddress()));
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver on mContext for network-state changes and keeps it in
     * mBroadcastReceiver.
     */
    private void startMonitoringWifiState() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mBroadcastReceiver = new NetworkStateBroadcastReceiver();
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

}
