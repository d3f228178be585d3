// Stand-in for the Umeng update SDK's callback (a hosted update service that cannot be had here).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
