/*
 * Logs the device's available memory, low-memory flag and low-memory threshold, read once through
 * ActivityManager.getMemoryInfo.
 */
package com.talronex.detection.test;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class Util {
	private static final String tag = "TEST_UTIL";
	public static void displayBriefMemory(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// availMem is in bytes; shifting right by 10 divides by 1024, so 2,097,152 bytes logs as
		// 2048k.
		Log.i(tag, "系统剩余内存:"+(info.availMem >> 10)+"k");
		Log.i(tag, "系统是否处于低内存运行："+ info.lowMemory );
		Log.i(tag, "当系统剩余内存低于"+info.threshold+"时就看成低内存运行");
	}
}
