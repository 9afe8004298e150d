/*
 * Puts a static switch in front of android.util.Log: nothing is written until setDebug(true) is
 * called. e(String) splits long messages into 2000-character pieces under the fixed tag.
 */
package com.white.commonlib.manager;

import android.util.Log;

public class LogManager {

	static int policy=0;

	private static final String TAG = "s";

	private static boolean showLog = false;
	/**
	 * The maximum length for a single logging operation.
	 */
	public static final int MAX_LOG_LENGTH = 2000;

	public static void setDebug(boolean debug) {
		showLog = debug;
	}

	public static void setPolicy(int policy){
		LogManager.policy=policy;
	}

	public static void e(String msg) {
		if (showLog) {
			// Null messages are dropped without output.
			if (msg == null) {
				return;
			}
			long length = msg.length();
			if (length > MAX_LOG_LENGTH) {

				// For example, a 4500-character message gives count 2 and leave 500. It is written
				// as characters 0 to 2000, then 2000 to 4000, then the remaining 500.
				long count = length / MAX_LOG_LENGTH;

				int count2 = (int) count;
				int leave = (int) (length % MAX_LOG_LENGTH);

				for (int i = 0, begin = 0, end = 0; i < count2; i++) {
					begin = i * MAX_LOG_LENGTH;
					end = (i + 1) * MAX_LOG_LENGTH;
					Log.e(TAG, msg.substring(begin, end));
				}
				if (leave != 0) {
					Log.e(TAG, msg.substring(count2 * MAX_LOG_LENGTH,
							msg.length()));
				}
			} else {
				Log.e(TAG, msg);
			}
		}
	}

	/**
	 * Unlike the other methods, this one belongs to an instance and writes under the caller's tag
	 * without splitting.
	 */
	public void e(String TAG, String msg) {
		if (showLog) {
			Log.e(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (showLog) {
			Log.d(TAG, msg);
		}
	}

	public static void d(String TAG, String msg) {
		if (showLog) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (showLog) {
			Log.i(TAG, msg);
		}
	}

	public static void i(String TAG, String msg) {
		if (showLog) {
			Log.i(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (showLog) {
			Log.v(TAG, msg);
		}
	}

	public static void v(String TAG, String msg) {
		if (showLog) {
			Log.v(TAG, msg);
		}
	}

}
