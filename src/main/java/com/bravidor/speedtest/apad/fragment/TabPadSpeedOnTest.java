package com.bravidor.speedtest.apad.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.DisplayEntity;
import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.listener.OnNetWorkListener;
import com.bravidor.speedtest.apad.listener.OnSpeedTestFinishListener;
import com.bravidor.speedtest.apad.net.TaskManager;
import com.bravidor.speedtest.apad.speed.BaseTaskService;
import com.bravidor.speedtest.apad.speed.DoTaskAdapter;
import com.bravidor.speedtest.apad.speed.DownTaskService;
import com.bravidor.speedtest.apad.speed.LatencyTask;
import com.bravidor.speedtest.apad.speed.UploadTaskService;
import com.bravidor.speedtest.apad.util.DelayUtil;
import com.bravidor.speedtest.apad.util.MobileInfoUtil;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.bravidor.speedtest.apad.util.RotateNeedleUtil;
import com.bravidor.speedtest.apad.util.SpeedUtil;
import com.bravidor.speedtest.apad.views.DigitalDisplay;
import com.bravidor.speedtest.apad.views.OscilloScope;
import com.bravidor.speedtest.apad.views.VerticalProgress;
import com.umeng.analytics.MobclickAgent;

/*
 * this is OnTestFragment
 */

public class TabPadSpeedOnTest extends Fragment {

    private OscilloScope downScope, upScope;
    private Context mContext;
    private DigitalDisplay speed_display;
    private VerticalProgress verticalProgress;
    private OnSpeedTestFinishListener mListener;
    private RotateNeedleUtil util;
    private NetworkOperate networkOperate;
    private int state;
    private static final String TAG = "TabPadSpeedOnTest";
    private TaskManager manager;
    private ImageView pingLoadingView;
    private AnimationDrawable animationDrawable;
    private ImageView needlePointer;
    private TextView ping_value_display;
    private NetworkOperate mNetworkOperate;
    private MobileInfoUtil mobileInfoUtil;
    private RankEntity mRankEntity;
    private SpeedEntity mEntity;
    private final static int PING_START = 0x0200;
    private final static int PING_END = 0x0201;
    public final static int DOWN_START = 0x0203;
    private final static int DOWN_PRGRESS = 0x0204;
    private final static int DOWN_END = 0x0205;
    private final static int NET_ERROR = 0x00c1; //193 ;
    public final static int UP_START = 0x0207;
    private final static int UP_PROGRESS = 0x0208;
    private final static int UP_END = 0x020A;
    private float downLastValue;
    private float upLastValue;
    private OnNetWorkListener netWorkListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement both OnSpeedTestFinishListener and OnNetWorkListener.
        // Otherwise attaching fails with a ClassCastException naming the missing interface.
        try {
            mListener = (OnSpeedTestFinishListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSpeedTestFinishListener");
        }
        try {
            netWorkListener = (OnNetWorkListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNetWorkListener");
        }

        // Reset on every attach, so a disconnect seen during an earlier attach does not block the
        // finish callback of a new test.
        isNetwork = true;

        mContext = activity;
        util = new RotateNeedleUtil();
        networkOperate = new NetworkOperate(mContext);
        manager = TaskManager.getInstance();
        mEntity = new SpeedEntity();
        mRankEntity = new RankEntity();
        mNetworkOperate = new NetworkOperate(activity);
        mobileInfoUtil = new MobileInfoUtil(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabSpeedTestView = inflater.inflate(R.layout.tab_pad_speedtest, container, false);
        initViews(tabSpeedTestView);
        return tabSpeedTestView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDetach; the two calls must stay paired.
        getActivity().registerReceiver(receiver, filter);
        state = networkOperate.getNetworkType();
        // NO_NET is the same network type the receiver treats as disconnected. With it no test
        // starts and the entity's net type stays unset.
        if (Constant.NO_NET != state) {
            mEntity.setNetType(state);
            // The phases run as a chain through mHandler: ping, then DOWN_START after a DelayUtil
            // delay, download, then UP_START after another delay, upload, then UP_END. Each phase
            // is started only by the end message of the previous one.
            execPTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabSpeedOnTest");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabSpeedOnTest");
    }

    private void initViews(View tabSpeedTestView) {
        downScope = (OscilloScope) tabSpeedTestView.findViewById(R.id.downOsci);
        upScope = (OscilloScope) tabSpeedTestView.findViewById(R.id.upOsci);
        speed_display = (DigitalDisplay) tabSpeedTestView.findViewById(R.id.speed_display);
        verticalProgress = (VerticalProgress) tabSpeedTestView.findViewById(R.id.point_progress);
        pingLoadingView = (ImageView) tabSpeedTestView.findViewById(R.id.ping_loading);
        animationDrawable = (AnimationDrawable) pingLoadingView.getBackground();
        needlePointer = (ImageView) tabSpeedTestView.findViewById(R.id.pad_pointer);
        ping_value_display = (TextView) tabSpeedTestView.findViewById(R.id.ping_value_display);
    }

    float percentage = 0.00f;
    boolean flag = true;

    private void execPTask() {
        manager.submit(new Runnable() {
            @Override
            public void run() {
                /**
                 * 测ping，连续4次请求
                 */
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pingLoadingView.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    }
                });
                Message pingStartMsg = mHandler.obtainMessage();
                pingStartMsg.what = PING_START;
                mHandler.sendMessage(pingStartMsg);
                // Blocks this worker until all four latency requests complete; PING_END is sent
                // only afterwards.
                LatencyResult result = new LatencyTask().getLatency(4, 100);
                Message pingEndMsg = mHandler.obtainMessage(PING_END);
                pingEndMsg.obj = result;
                mHandler.sendMessage(pingEndMsg);
            }
        });
    }

    private void execDTask() {
        manager.submit(new Runnable() {
            @Override
            public void run() {
                // Uses the network type captured in onActivityCreated, not the type at the moment
                // the download starts.
                BaseTaskService download = new DownTaskService(state);
                download.setOnDetectSpeedListener(new DoTaskAdapter() {
                    @Override
                    public void onProgress(final float percent, final float speed) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * DOWN_PROGRESS
                                 */
                                float speedV = speed;
                                // A zero sample is replaced by two thirds of the last shown value,
                                // so the needle decays instead of dropping. For example, last
                                // value 30 shows 20, and a further zero shows about 13.3. The
                                // substituted value is stored as the new last value, so repeated
                                // zeros keep decaying.
                                if (speedV == 0.0F) {
                                    speedV = downLastValue * 2 / 3;
                                }

                                downScope.push(speedV);
                                util.rotateImage(needlePointer, speedV);
                                verticalProgress.setScale(percent);
                                speed_display.displaySpeedValue(speedV);
                                downLastValue = speedV;
                            }
                        });
                    }

                    @Override
                    public void onFinished(float speed) {
                        /**
                         * DOWN_END
                         */
                        Message downend = mHandler.obtainMessage(DOWN_END);
                        // The speed is boxed to Float here, and DOWN_END unboxes it with a (Float)
                        // cast, so the two types must match.
                        downend.obj = speed;
                        mHandler.sendMessage(downend);
                    }
                });
                download.executeTask();
            }
        });
    }

    private void execUTask() {
        manager.submit(new Runnable() {

            @Override
            public void run() {
                BaseTaskService upload = new UploadTaskService(state);
                upload.setOnDetectSpeedListener(new DoTaskAdapter() {
                    @Override
                    public void onProgress(final float percent, final float speed) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                /**
                                 * UPLOAD_PROGRESS
                                 */
                                float speedV = speed;
                                // Same two-thirds decay as the download, kept in a separate
                                // upLastValue so the two phases do not share history.
                                if (speedV == 0.0F) {
                                    speedV = upLastValue * 2 / 3;
                                }
                                util.rotateImage(needlePointer, speedV);
                                upScope.push(speedV);
                                speed_display.displaySpeedValue(speedV);
                                verticalProgress.setScale(percent);
                                upLastValue = speedV;

                            }
                        });
                    }

                    @Override
                    public void onFinished(final float speed) {
                        /**
                         * UPLOAD_END
                         */
                        manager.submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Runs on a separate worker so the one-second pause before
                                    // UP_END does not hold up the upload's callback thread.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Message upFinishMsg = mHandler.obtainMessage(UP_END);
                                upFinishMsg.obj = speed;
                                mHandler.sendMessage(upFinishMsg);
                            }
                        });

                    }
                });
                upload.executeTask();
            }
        });

    }

    private boolean isNetwork = true;

    /**
     * Created during field initialisation on the fragment's main thread, so every case below may
     * touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PING_END:
                    LatencyResult result = (LatencyResult) msg.obj;
                    String ping = SpeedUtil.getPing(result);
                    animationDrawable.stop();
                    pingLoadingView.setVisibility(View.GONE);
                    // An empty ping result hides the loading animation but leaves the value view
                    // as it was. The empty string is still stored in mEntity.
                    if (!TextUtils.isEmpty(ping)) {
                        ping_value_display.setVisibility(View.VISIBLE);
                        ping_value_display.setText(ping);
                    }
                    mEntity.setPing(ping);
                    /**
                     * 加一个延时后执行下载任务
                     */
                    new DelayUtil(this, DOWN_START).start();
                    break;
                case DOWN_START:
                    /**
                     * DOWNLOAD_START
                     */
                    execDTask();
                    break;
                case DOWN_END:
                    /**
                     * DOWN_END
                     */
                    float downValue = (Float) msg.obj;
                    // The download is rounded up while the upload is rounded to nearest. For
                    // example, 12.2 gives 13 here, but 12 for an upload.
                    mRankEntity.setDownSpeed((int) Math.ceil(downValue));
                    DisplayEntity downEntity = SpeedUtil.getFormatData(downValue);
                    String downSpeed = String.valueOf(downEntity.value);
                    mEntity.setDownloadSpeed(downSpeed + downEntity.suffixUnit);
                    verticalProgress.setMode(2);
                    verticalProgress.setMode(1);
                    verticalProgress.setScale(0);
                    util.reset(needlePointer);


                    /**
                     * 加一个延时后执行上传任务
                     */
                    new DelayUtil(this, UP_START).start();
                    break;
                case UP_START:
                    verticalProgress.setMode(1);

                    execUTask();
                    break;
                case UP_END:

                    float upValue = (Float) msg.obj;
                    verticalProgress.setScale(0);
                    util.reset(needlePointer);
                    // The rank entity is completed only here, after both speeds are known, and
                    // includes device and network details read at this moment.
                    mRankEntity.setUpSpeed(Math.round(upValue));
                    mRankEntity.setImsi(mobileInfoUtil.getImsi());
                    mRankEntity.setOs_version(Build.VERSION.RELEASE);
                    mRankEntity.setNetworking(mNetworkOperate.getNetworkType());
                    mRankEntity.setOs_name(Constant.OS_NAME);
                    DisplayEntity upEntity = SpeedUtil.getFormatData(upValue);
                    String upSpeed = String.valueOf(upEntity.value);
                    mEntity.setUploadSpeed(upSpeed + upEntity.suffixUnit);
                    verticalProgress.setMode(2);
                    // The finish callback is skipped if the receiver saw a disconnect at any point
                    // since attach. The running tasks themselves are not stopped.
                    if (isNetwork) {
                        mListener.OnSpeedTestFinish(mEntity, mRankEntity);
                    }
                    break;
                case NET_ERROR:
                    break;
            }
        }

        ;
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on the fragment still having its activity here; this undoes the registration from
        // onActivityCreated.
        getActivity().unregisterReceiver(receiver);
    }

    private void showTip(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context cxt, Intent intent) {
            int type = networkOperate.getNetworkType();
            // On a change to the disconnected type the activity is notified and isNetwork is
            // cleared, which suppresses the final OnSpeedTestFinish call.
            if (Constant.NO_NET == type) {
                netWorkListener.onNetWorkListener();
                Message msg = mHandler.obtainMessage();
                msg.what = NET_ERROR;
                isNetwork = false;
            }

        }
    };


}
