/*
 * Streams filler bytes over a TCP connection to measure upload speed, with one Runnable per
 * connection. run first notifies the listener and asks the shared service to start its sampling
 * timer. It then connects, sends a verification string and writes 1024-byte blocks in a loop,
 * reporting each block's length to the shared ResourceProduct. The loop ends when the result
 * reports it is finished, when the service's isInterrupt flag is set (wifi and ethernet) or on
 * overflow (mobile), and finally closes the stream and socket.
 */
package com.bravidor.speedtest.apad.speed;

import android.util.Log;

import com.bravidor.speedtest.apad.constants.API;
import com.bravidor.speedtest.apad.constants.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UploadTask implements Runnable {

    private static final String TAG = "UploadTask";
    private static final String VERIFY_CODE = "netmeter_speedtest";
    /**
     * The contents are never filled in, so the blocks are zeros; len caches the length, and each
     * loop pass writes exactly len bytes and reports len.
     */
    private byte[] uploadData = new byte[1024];
    /**
     * The service passes the same object to each task it submits, so every task's write calls go
     * to one result.
     */
    private ResourceProduct result;
    private OnDoTaskListener mListener;
    private int id;
    private int len;
    private BaseTaskService mService;


    public UploadTask(BaseTaskService service, ResourceProduct result,
            OnDoTaskListener listener, int id) {
        this.result = result;
        this.mListener = listener;
        this.id = id;
        len = uploadData.length;
        mService = service;

    }

    @Override
    public void run() {

        mListener.onStart();
        // Every task makes this call; the service's own flag lets only the first call schedule
        // sampling.
        mService.startTimer();

        Socket socket = null;
        // Up to three connection attempts; the task ends when the third one fails
        for (int i = 0; i < 3; i++) {
            try {
                socket = new Socket();
                if (!socket.getTcpNoDelay()) {
                    socket.setTcpNoDelay(true);
                }
                if (socket.getSoLinger() == -1) {
                    socket.setSoLinger(false, 0);
                }
                // Reads and the connect below both wait at most 2000 ms.
                socket.setSoTimeout(2000);
                SocketAddress address = new InetSocketAddress("uploadtest.netmeter.example", API.UPLOAD_PORT);
                socket.connect(address, 2000);
                break;
            } catch (SocketException e) {
                // ConnectException is a SocketException, so a refused connection ends the task
                // without a retry; a connect timeout is not, and takes the IOException branch.
                Log.e("UploadTask", "exception");
                return;
            } catch (UnknownHostException e) {
                return;
            } catch (IOException e) {
                // Other IO failures pause 100 ms and retry, and after the third failure (i == 2)
                // the task ends.
                Log.e("IOException", " Happen");
                try {
                    Thread.sleep(100);
                    if (i == 2) {
                        return;
                    }
                } catch (InterruptedException ex) {
                    return;
                }
            } catch (Exception e) {
                Log.e("Exception", " Happen");
                break;
            }
        }

        OutputStream out = null;
        try {
            out = socket.getOutputStream();

            if (out == null)
                return;
            // Sent once before any filler and never reported to result.
            out.write(VERIFY_CODE.getBytes());
            // Wifi and ethernet run until the result finishes or the service interrupts. Mobile
            // also stops on overflow. Any other type sends only the verification string.
            switch (result.getNetType()) {
                case Constant.NET_WIFI:
                case Constant.NET_ENTH:
                    while (true) {
                        // Finish is checked before each block, so no block starts after the result
                        // is done.
                        if (result.isFinish()) {
                            break;
                        }
                        out.write(uploadData, 0, len);
                        out.flush();

                        // The block just flushed is not reported, because this branch leaves
                        // before result.write.
                        if (mService.isInterrupt) {
                            try {
                                if (out != null) out.close();
                                if (socket != null) socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // A block is counted only after write and flush both succeed.
                        result.write(len);
                    }
                    break;
                case Constant.NET_GPRS:
                    while (true) {
                        // The mobile loop never reads isInterrupt; it stops on finish, overflow or
                        // an IOException.
                        if (result.isFinish() || result.isOverFlow()) {
                            break;
                        }
                        out.write(uploadData, 0, len);
                        out.flush();
                        result.write(len);
                    }
                    break;
            }
        } catch (IOException e) {
        } finally {

            // Runs after the write phase on every path, including a swallowed IOException.
            try {
                if (out != null) out.close();
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
