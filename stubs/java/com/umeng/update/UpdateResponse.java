// Stand-in for the Umeng update SDK's answer (a hosted update service that cannot be had here).
package com.umeng.update;

public class UpdateResponse {
}
