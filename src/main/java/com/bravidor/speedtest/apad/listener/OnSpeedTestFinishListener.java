package com.bravidor.speedtest.apad.listener;

import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;

/**
 * Told by the running test page when ping, download and upload have all ended.
 */
public interface OnSpeedTestFinishListener {

	public void OnSpeedTestFinish(SpeedEntity speedEntity, RankEntity rankEntity);
}
