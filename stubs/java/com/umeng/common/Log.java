// Stand-in for the Umeng SDK's log switch (a hosted service's SDK that cannot be had here).
package com.umeng.common;

public class Log {

	public static boolean LOG = false;
}
