/*
 * Parcelable record of one speed test. It holds a network type code, twelve string fields (date,
 * addresses, server values, position, location, ping and speeds) and two ints, rank and medal.
 * SpeedListAdapter parses the date with Long.parseLong to sort and display entries. writeToParcel
 * and CREATOR mirror each other field by field. The six-argument constructor sets only part of the
 * fields.
 */
package com.bravidor.speedtest.apad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedEntity implements Parcelable {
	private int netType;
	/**
	 * Must hold a decimal long, because SpeedListAdapter sorts and formats entries by parsing it.
	 * A null or non-numeric date throws NumberFormatException there.
	 */
	private String date;
	private String INNER_IP;
	private String OUTTER_IP;
	private String serverPing;
	private String serverDown;
	private String serverUp;
	private String lat;
	private String lon;
	private String location;
	private String ping;
	private String downloadSpeed;
	private String uploadSpeed;
	private int rank;
	private int medal;

	public static final Parcelable.Creator<SpeedEntity> CREATOR = new Creator<SpeedEntity>() {

		@Override
		public SpeedEntity createFromParcel(Parcel source) {
			// Starts from the empty constructor, then overwrites every field from the parcel,
			// including null strings written as null.
			SpeedEntity speedEntity = new SpeedEntity();
			// The read order is one int, twelve strings, then two ints. It must stay in step with
			// writeToParcel, or later fields receive the wrong values.
			speedEntity.setNetType(source.readInt());
			speedEntity.setDate(source.readString());
			speedEntity.setINNER_IP(source.readString());
			speedEntity.setOUTTER_IP(source.readString());
			speedEntity.setServerPing(source.readString());
			speedEntity.setServerDown(source.readString());
			speedEntity.setServerUp(source.readString());
			speedEntity.setLat(source.readString());
			speedEntity.setLon(source.readString());
			speedEntity.setLocation(source.readString());
			speedEntity.setPing(source.readString());
			speedEntity.setDownloadSpeed(source.readString());
			speedEntity.setUploadSpeed(source.readString());
			speedEntity.setRank(source.readInt());
			speedEntity.setMedal(source.readInt());
			return speedEntity;
		}

		@Override
		public SpeedEntity[] newArray(int size) {
			return new SpeedEntity[size];
		}
	};

	/**
	 * Leaves every string null and every int 0. CREATOR relies on this before setting each field.
	 */
	public SpeedEntity() {
		super();
	}

	/**
	 * Sets only netType, date, ping, the two speeds and medal. The addresses, server values,
	 * position, location and rank stay null or 0.
	 */
	public SpeedEntity(int netType, String date, String ping, String downloadSpeed,
			String uploadSpeed, int medal) {
		super();
		this.netType = netType;
		this.date = date;
		this.ping = ping;
		this.downloadSpeed = downloadSpeed;
		this.uploadSpeed = uploadSpeed;
		this.medal = medal;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPing() {
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public String getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(String downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public String getUploadSpeed() {
		return uploadSpeed;
	}

	public void setUploadSpeed(String uploadSpeed) {
		this.uploadSpeed = uploadSpeed;
	}

	public int getMedal() {
		return medal;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	public String getINNER_IP() {
		return INNER_IP;
	}

	/**
	 * The parameter name differs from the field only in case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setINNER_IP(String iNNER_IP) {
		INNER_IP = iNNER_IP;
	}

	public String getOUTTER_IP() {
		return OUTTER_IP;
	}

	public void setOUTTER_IP(String oUTTER_IP) {
		OUTTER_IP = oUTTER_IP;
	}

	public String getServerPing() {
		return serverPing;
	}

	public void setServerPing(String serverPing) {
		this.serverPing = serverPing;
	}

	public String getServerDown() {
		return serverDown;
	}

	public void setServerDown(String serverDown) {
		this.serverDown = serverDown;
	}

	public String getServerUp() {
		return serverUp;
	}

	public void setServerUp(String serverUp) {
		this.serverUp = serverUp;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Returns the same CREATOR instance as the static field.
	 */
	public static Parcelable.Creator<SpeedEntity> getCreator() {
		return CREATOR;
	}

	@Override
	public String toString() {
		return "SpeedEntity [netType=" + netType + ", date=" + date
				+ ", INNER_IP=" + INNER_IP + ", OUTTER_IP=" + OUTTER_IP
				+ ", serverPing=" + serverPing + ", serverDown=" + serverDown
				+ ", serverUp=" + serverUp + ", lat=" + lat + ", lon=" + lon
				+ ", location=" + location + ", ping=" + ping
				+ ", downloadSpeed=" + downloadSpeed + ", uploadSpeed="
				+ uploadSpeed + ", rank=" + rank + ", medal=" + medal + "]";
	}

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one int, twelve strings and two ints, in the order createFromParcel reads them
		// back. Null strings round-trip as null.
		dest.writeInt(netType);
		dest.writeString(date);
		dest.writeString(INNER_IP);
		dest.writeString(OUTTER_IP);
		dest.writeString(serverPing);
		dest.writeString(serverDown);
		dest.writeString(serverUp);
		dest.writeString(lat);
		dest.writeString(lon);
		dest.writeString(location);
		dest.writeString(ping);
		dest.writeString(downloadSpeed);
		dest.writeString(uploadSpeed);
		dest.writeInt(rank);
		dest.writeInt(medal);
	}

}
