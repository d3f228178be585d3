/*
 * One download worker. It opens the test file over HTTP, starts the shared sampling timer, then
 * reads 1024-byte chunks and adds each chunk length to the shared ResourceProduct until the
 * service marks the test finished. Reading also stops at end of stream. On mobile it stops once
 * the shared count passes the threshold; on wifi or ethernet it stops when the service reports an
 * interrupt. A read error or timeout ends only this worker, and the stream is closed in the
 * finally block.
 */
package com.bravidor.speedtest.apad.speed;

import com.bravidor.speedtest.apad.constants.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {

    private static final String TAG = DownloadTask.class.getSimpleName();

    private ResourceProduct result;

    private int id;

    private OnDoTaskListener mListener;

    private BaseTaskService mService;

    public DownloadTask(BaseTaskService service,ResourceProduct result, OnDoTaskListener listener, int id) {

        this.result = result;
        mListener = listener;
        this.id = id;
        mService = service;

    }



    @Override
    public void run() {
        URL downloadUrl = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            downloadUrl = new URL("http://dl.speedhost.example/speedtest20M.zip");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mListener.onStart();
        // a failed attempt is retried; the task ends when the third one fails
        for (int i = 0; i < 3; i++) {
            try {
                connection = (HttpURLConnection) downloadUrl.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(false);
                // Connect and read each time out after 3000 ms. getInputStream performs the
                // connection, so connection failures surface in this try block.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                is = connection.getInputStream();
                // onStart and onConnected fire per worker, so with six workers a listener can see
                // each up to six times.
                mListener.onConnected();
                break;

            } catch (IOException e) {
                if (i + 1 == 3) {
                	System.out.println("connect timeout");
                    connection.disconnect();
                    return;
                }
                continue;

            }
        }

        byte[] bytes = new byte[1024];

        //开始
        // Starts shared sampling. DownTaskService schedules it only on the first call.
        mService.startTimer();

        int len = 0;

        try {
            switch (result.getNetType()) {
                // On mobile, reading stops once the shared count passes 512000 bytes. After that
                // the timer stops measuring new bytes.
                case Constant.NET_GPRS:
                    while (!result.isFinish()) {
                        len = is.read(bytes, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        // The threshold check comes after the read, so a chunk read once the count
                        // is past the threshold is dropped, not counted.
                        if (result.isOverFlow()) {
                            break;
                        }
                        result.write(len);
                    }

                    break;
                case Constant.NET_WIFI:
                case Constant.NET_ENTH:
                    while (is != null && !result.isFinish()) {
                        len = is.read(bytes, 0, 1024);
                        if (len == -1) {

                            break;

                        }
                        // The interrupt flag is set by the service's update method. This loop
                        // checks it after each chunk, and only on wifi and ethernet.
                        if(mService.isInterrupt){

                            try {
                                if(is!=null){
                                    is.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            return;
                        }
                        result.write(len);

                    }

                    break;
            }

        } catch (IOException e) {

        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }



}
