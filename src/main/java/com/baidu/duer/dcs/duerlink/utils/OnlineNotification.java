/*
 * Announces the device on the local network by repeatedly multicasting an online request over UDP.
 * notifyOnline opens a broadcast-enabled DatagramSocket and schedules SendUdpRunnable on a
 * single-thread executor every 5000 ms, starting at once. Each run sends one request to every port
 * in DlpConstants.DISCOVERPORT, then setMaxSendLimit counts the round. Once the count passes
 * MAX_SEND_TIMES, the task is cancelled, the executor shut down and the socket closed. The counter
 * and flag are volatile because notifyOnline resets them on the caller's thread while the executor
 * thread reads and updates them.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.duer.dcs.duerlink.dlp.util.DlpConstants;
import com.baidu.duer.dcs.duerlink.transport.bean.DuerlinkMsg;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 设备上线时通过UDP组播通知APP, 此时没有使用TCP Socket连接
 */

public class OnlineNotification {

    private int serverPort;
    private String serverIp;
    private ScheduledFuture sendFuture;
    private ScheduledExecutorService sendExecutor;

    private static final int MAX_SEND_TIMES = 10;
    private volatile int currentSendTimes = 0;
    private volatile boolean mIsInterrupt = false;
    private Context mContext;

    public OnlineNotification(Context context, String serverIp, int serverPort) {
        this.mContext = context.getApplicationContext();
        this.serverPort = serverPort;
        this.serverIp = serverIp;
    }

    public void notifyOnline() {
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();
            datagramSocket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        currentSendTimes = 0;
        mIsInterrupt = false;
        this.sendExecutor = Executors.newSingleThreadScheduledExecutor();
        this.sendFuture = this.sendExecutor.scheduleAtFixedRate(new
                SendUdpRunnable(datagramSocket), 0, 5000, TimeUnit.MILLISECONDS);
    }

    private void setMaxSendLimit() {
        currentSendTimes++;
        // The check runs after the increment and uses >, so the run that brings the count to 11 is
        // the last one. That makes 11 rounds, spanning about 50 seconds at the 5000 ms period.
        if (currentSendTimes > MAX_SEND_TIMES) {
            mIsInterrupt = true;
            cancelOnlineTask();
            Log.i("dlp-chen", "OnlineNotification Max Limit ");
        }
    }

    private void cancelOnlineTask() {
        if (sendFuture != null) {
            // cancel(false) does not interrupt a running round, and this is called from inside
            // one, so the current run still completes and closes the socket afterwards.
            sendFuture.cancel(false);
        }
        if (sendExecutor != null) {
            sendExecutor.shutdown();
        }
    }

    private class SendUdpRunnable implements Runnable {

        private DatagramSocket datagramSocket;

        public SendUdpRunnable(DatagramSocket datagramSocket) {
            this.datagramSocket = datagramSocket;
        }

        @Override
        public void run() {
            for (int port : DlpConstants.DISCOVERPORT) {
                if (mIsInterrupt) {
                    break;
                }
                try {
                    // The request is rebuilt for each port and sent to the multicast group
                    // address; a failed send is only printed, so the remaining ports are still
                    // tried.
                    SocketUtils.send(datagramSocket, DuerlinkMsg.getOnlineReqMsg(mContext,
                            serverIp, serverPort).toBytes(),
                            "239.255.255.250", port);
                    Log.i("dlp-chen", "OnlineNotification msgType = 1 UDP Port " + port);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            setMaxSendLimit();
            // Every scheduled run reuses the same socket, so it is closed only after the final
            // round.
            if (mIsInterrupt && datagramSocket != null) {
                datagramSocket.close();
            }
        }
    }

}
