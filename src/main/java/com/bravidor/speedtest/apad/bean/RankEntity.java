/*
 * Parcelable record of app and OS identifiers, a networking code, integer down and up speeds and a
 * float lat/lng position. writeToParcel and CREATOR read and write the fields in the same order
 * and types. Adding a field means changing both at the same position. The no-argument constructor
 * fills in default values.
 */
package com.bravidor.speedtest.apad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravidor.speedtest.apad.constants.Constant;

public class RankEntity implements Parcelable {
	private int app_id;
	private String app_uuid;
	private String imsi;
	private int os_name;
	private String os_version;
	private int networking;
	private int downSpeed;
	private int upSpeed;
	private float lat;
	private float lng;
	/**
	 * Reads in exactly the order writeToParcel writes: int, string, string, int, string, int, int,
	 * int, float, float. Any mismatch shifts every later field to the wrong value or type.
	 */
	public static final Parcelable.Creator<RankEntity> CREATOR = new Creator<RankEntity>() {

		@Override
		public RankEntity createFromParcel(Parcel source) {
			// Starts from a default-built entity, but every field is then overwritten from the
			// parcel, so none of the defaults survive.
			RankEntity rankEntity = new RankEntity();
			rankEntity.setApp_id(source.readInt());
			rankEntity.setApp_uuid(source.readString());
			rankEntity.setImsi(source.readString());
			rankEntity.setOs_name(source.readInt());
			rankEntity.setOs_version(source.readString());
			rankEntity.setNetworking(source.readInt());
			rankEntity.setDownSpeed(source.readInt());
			rankEntity.setUpSpeed(source.readInt());
			rankEntity.setLat(source.readFloat());
			rankEntity.setLng(source.readFloat());

			return rankEntity;
		}

		@Override
		public RankEntity[] newArray(int size) {
			// Creates an array sized for the platform to fill; its slots start out null.
			return new RankEntity[size];
		}
	};

	public RankEntity() {
		// Defaults are zero ids and speeds, empty uuid and imsi, Constant.OS_NAME, version "3.0"
		// and position 0.0f, 0.0f.
		this(0, "", "", Constant.OS_NAME, "3.0", 0, 0, 0, 0.0f, 0.0f);
	}

	public RankEntity(int app_id, String app_uuid, String imsi, int os_name, String os_version,
			int networking, int downSpeed, int upSpeed, float lat, float lng) {
		super();
		this.app_id = app_id;
		this.app_uuid = app_uuid;
		this.imsi = imsi;
		this.os_name = os_name;
		this.os_version = os_version;
		this.networking = networking;
		this.downSpeed = downSpeed;
		this.upSpeed = upSpeed;
		this.lat = lat;
		this.lng = lng;
	}

	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public String getApp_uuid() {
		return app_uuid;
	}

	public void setApp_uuid(String app_uuid) {
		this.app_uuid = app_uuid;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public int getOs_name() {
		return os_name;
	}

	public void setOs_name(int os_name) {
		this.os_name = os_name;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public int getNetworking() {
		return networking;
	}

	public void setNetworking(int networking) {
		this.networking = networking;
	}

	public int getDownSpeed() {
		return downSpeed;
	}

	public void setDownSpeed(int downSpeed) {
		this.downSpeed = downSpeed;
	}

	public int getUpSpeed() {
		return upSpeed;
	}

	public void setUpSpeed(int upSpeed) {
		this.upSpeed = upSpeed;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}

	public float getLng() {
		return lng;
	}

	public void setLng(float lng) {
		this.lng = lng;
	}
	

	/**
	 * Returns the same CREATOR instance, for callers that prefer a method to the static field.
	 */
	public static Parcelable.Creator<RankEntity> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must mirror createFromParcel exactly. The flags argument is ignored
		// because every field is a primitive or a string.
		dest.writeInt(app_id);
		dest.writeString(app_uuid);
		dest.writeString(imsi);
		dest.writeInt(os_name);
		dest.writeString(os_version);
		dest.writeInt(networking);
		dest.writeInt(downSpeed);
		dest.writeInt(upSpeed);
		dest.writeFloat(lat);
		dest.writeFloat(lng);
	}

	@Override
	public String toString() {
		return "RankEntity [app_id=" + app_id + ", app_uuid=" + app_uuid + ", imsi=" + imsi
				 + ", os_name=" + os_name + ", os_version=" + os_version
				+ ", networking=" + networking + ", downSpeed=" + downSpeed
				+ ", upSpeed=" + upSpeed + ", lat=" + lat + ", lng=" + lng + "]";
	}

}
