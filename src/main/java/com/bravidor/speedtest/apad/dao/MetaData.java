/*
 * Database file name, schema version, DDL prefixes, table name and column names shared by
 * DataDaoHelper and HisDataDao.
 */
package com.bravidor.speedtest.apad.dao;

/**
 * 数据库常量
 *
 */
public interface MetaData {
	String DB_NAME = "speedlist.db";
	/**
	 * Raising this runs onUpgrade, which drops and recreates the table.
	 */
	int VERSION = 1;

	/**
	 * DDL
	 */
	String PREFIX_CREATE = "CREATE TABLE IF NOT EXISTS ";
	String PREFIX_DROP = "DROP TABLE IF EXISTS ";

	/**
	 * 历史数据表
	 */
	String TABLE_HISTORY = "speedhistory";

	/**
	 * 历史数据表字段
	 */
	String ID = "_id";
	/**
	 * Used as the sort key for listing and as the match key for single deletes.
	 */
	String DATE = "date";
	String NET_TYPE = "net";
	
	String INNER_IP = "innerip";
	String OUTTER_IP = "outterip";
	
	/**
	 * 经纬度
	 */
	String LAT = "lat";
	String LON = "lon";
	/**
	 * 地址
	 */
	String LOCATION = "location";
	
	String SERVER_PING = "serveping";
	String SERVER_DOWN = "serverdown";
	String SERVER_UP = "serverup";
	
	String PING = "ping";
	String DOWNLOAD = "download";
	String UPLOAD = "upload";
	
	/**
	 * 排名
	 */
	String RANK="rank";
	String MEDAL="medal";
}
