package com.bravidor.speedtest.apad.dao;

import com.bravidor.speedtest.apad.bean.SpeedEntity;

import java.util.List;

/**
 * 历史数据
 */
public interface IHisData {
    
    /**
     * 保存历史数据
     */
    public long saveHisData(SpeedEntity entity);
    
    /**
     * 获取所有历史数据
     */
    public List<SpeedEntity> getAllHisData();
    
    /**
     * 关闭数据连接
     */
    void disconnect();
    
    /**
     * 删除历史数据
     */
    public long deleteHisData(SpeedEntity entity) ;
    
    /**
     * 删除所有历史数据
     */
    public int deleteAllHisData();
}
