// Stand-in for the Umeng update SDK's download callback (a hosted update service that cannot be
// had here).
package com.umeng.update;

public interface UmengDownloadListener {

	void OnDownloadUpdate(int progress);

	void OnDownloadStart();

	void OnDownloadEnd(int result, String file);
}
