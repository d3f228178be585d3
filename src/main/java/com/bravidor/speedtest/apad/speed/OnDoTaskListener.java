package com.bravidor.speedtest.apad.speed;

import com.bravidor.speedtest.apad.exception.ServiceException;

/**
 * Callbacks for one speed test. BaseTaskService passes progress as a fraction, count/15 (count/30
 * on type 1), and onFinished gets the average of all samples.
 */
public interface OnDoTaskListener {

    /**
     * 开始检测网速任务回调
     */
    public void onStart();

    ;


    /**
     * 链接成功回调
     */
    public void onConnected();

    /**
     * 实时返回数据 1%-100%
     *
     * @param progress
     */
    public void onProgress(float progress, float speed);

    /**
     * 成功回调，返回测量速度
     * @param result
     */
    public void onFinished(float result);

    /**
     * 错误回调
     */
    public void onError(ServiceException e);

    /**
     * 取消检测
     */
    public void onCancelled();

}
