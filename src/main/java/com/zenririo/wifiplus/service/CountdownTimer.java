/*
 * Runs one count-up clock and three countdowns on a single Handler, each keyed by its message
 * code: 1 ticks elapsed time every second, while 2, 3 and 4 count down every minute to an order, a
 * CMCC-EDU and a ChinaNet deadline. All state is static, and the first start call creates the
 * shared instance whose constructor builds the Handler. Each handled message computes its value,
 * passes it to its listener if one is set and posts itself again. A loop therefore runs until the
 * matching stop method removes its pending message.
 */
package com.zenririo.wifiplus.service;

import android.os.Handler;
import android.os.Message;

import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.listener.StringCallback;
import com.zenririo.wifiplus.listener.StringPairCallback;
import com.zenririo.wifiplus.util.DateUtil;

public final class CountdownTimer extends BaseObject implements Handler.Callback {
	/**
	 * Built by the constructor, so it is bound to the looper of the thread that makes the first
	 * start call; resumeTiming and the stop methods null-check it because they never create it.
	 */
	private static Handler handler = null;
	private static CountdownTimer instance = null;

	// 正计时
	private static StringCallback tickListener;// 正计时监听器
	/**
	 * Elapsed seconds of the count-up, raised once per message 1; startTiming and stopTiming reset
	 * it, resumeTiming keeps it.
	 */
	private static int seconds = 0;// 秒
	private static String tickTime;// 计时数值
	private static boolean isTiming = false;// 是否正在计时

	// 订单倒计时
	private static StringPairCallback timeListener;// 计时监听器
	private static String timeEnd;// 截止时间
	private static String timeHour;// 计时小时
	private static String timeMinute;// 计时分钟

	// CMCC-EDU校园倒计时
	private static StringPairCallback cmccEduListener;// 计时监听器
	private static String cmccEndTime;// 截止时间
	private static String cmccHour;// 计时小时
	private static String cmccMinute;// 计时分钟

	// ChinaNet倒计时
	private static StringPairCallback chinaNetListener;// 计时监听器
	private static String chinaNetEndTime;// 截止时间
	private static String chinaNetHour;// 计时小时
	private static String chinaNetMinute;// 计时分钟

	public CountdownTimer() {
		handler = new Handler(this);
	}

	/**
	 * 开始正计时
	 * 
	 * @param listener
	 *            计时监听器
	 */
	public static void startTiming(StringCallback listener) {
		if (instance == null) {
			instance = new CountdownTimer();
		}
		// The pending message 1 is cleared before a new one is posted so only one tick loop runs;
		// a repeat start would otherwise run two loops and count twice as fast.
		tickListener = listener;
		// 解决重复启动bug
		handler.removeMessages(1);
		// 开始定时
		handler.sendEmptyMessage(1);
		// 初始化
		seconds = 0;
		isTiming = true;
		debugLog("开始计时...");
	}

	/**
	 * 继续正计时
	 * 
	 * @param listener
	 *            计时监听器
	 */
	public static void resumeTiming(StringCallback listener) {
		// Does nothing until a start call has created the Handler; it restarts the tick loop
		// without resetting seconds, so the clock continues from its last value.
		if (handler != null) {
			tickListener = listener;
			// 解决重复启动bug
			handler.removeMessages(1);
			// 继续定时
			handler.sendEmptyMessage(1);
			debugLog("继续计时..." + seconds);
		}
	}

	/**
	 * 开始倒计时
	 * 
	 * @param listener
	 *            计时监听器
	 */
	public static void startCountdown(StringPairCallback listener, String endTime) {
		// The deadline is replaced on every call, even while the countdown runs, but the listener
		// is taken only when none is set, so a second call keeps the first listener until
		// stopCountdown clears it.
		timeEnd = endTime;
		if (instance == null) {
			instance = new CountdownTimer();
		}
		if (timeListener == null) {
			timeListener = listener;
			// 解决重复启动bug
			handler.removeMessages(2);
			// 开始定时
			handler.sendEmptyMessage(2);
			debugLog("开始倒计时...");
		} else {
			debugLog("继续倒计时...");
		}
	}

	/**
	 * 停止倒计时
	 */
	public static void stopCountdown() {
		timeListener = null;
		timeHour = "0";
		timeMinute = "0";
		if (handler != null) {
			handler.removeMessages(2);
		}
		debugLog("停止倒计时...");
	}

	/**
	 * 开始CMCC-EDU倒计时
	 * 
	 * @param listener
	 *            计时监听器
	 */
	public static void startCmccEduCountdown(StringPairCallback listener, String endTime) {
		if (instance == null) {
			instance = new CountdownTimer();
		}
		// Unlike startCountdown, the end time is stored only when no listener is set, so calling
		// again while running keeps the old deadline.
		if (cmccEduListener == null) {
			cmccEduListener = listener;
			cmccEndTime = endTime;
			// 解决重复启动bug
			handler.removeMessages(3);
			// 开始定时
			handler.sendEmptyMessage(3);
			debugLog("开始CMCC-EDU倒计时...");
		} else {
			debugLog("继续CMCC-EDU倒计时...");
		}
	}

	/**
	 * 停止CMCC-EDU倒计时
	 */
	public static void stopCmccEduCountdown() {
		cmccEduListener = null;
		cmccHour = "0";
		cmccMinute = "0";
		if (handler != null) {
			handler.removeMessages(3);
		}
		debugLog("停止CMCC-EDU倒计时...");
	}

	/**
	 * 开始ChinaNet倒计时
	 * 
	 * @param listener
	 *            计时监听器
	 */
	public static void startChinaNetCountdown(StringPairCallback listener, String endTime){
		if (instance == null) {
			instance = new CountdownTimer();
		}
		// As with CMCC-EDU, listener and end time change only after stopChinaNetCountdown has
		// cleared the listener.
		if (chinaNetListener == null) {
			chinaNetListener = listener;
			chinaNetEndTime = endTime;
			// 解决重复启动bug
			handler.removeMessages(4);
			// 开始定时
			handler.sendEmptyMessage(4);
			debugLog("开始ChinaNet倒计时...");
		} else {
			debugLog("继续ChinaNet倒计时...");
		}
	}

	/**
	 * 停止ChinaNet倒计时
	 */
	public static void stopChinaNetCountdown() {
		chinaNetListener = null;
		chinaNetHour = "0";
		chinaNetMinute = "0";
		if (handler != null) {
			handler.removeMessages(4);
		}
		debugLog("停止ChinaNet倒计时...");
	}

	/**
	 * 停止计时
	 */
	public static void stopTiming() {
		tickListener = null;
		seconds = 0;
		isTiming = false;
		if (handler != null) {
			handler.removeMessages(1);
		}
		debugLog("停止计时...");
	}

	/**
	 * 返回是否正在计时
	 * 
	 * @return 是否正在计时
	 */
	public static boolean isTiming() {
		return isTiming;
	}

	/**
	 * Pads values below 10 with a leading zero: 5 gives "05", 12 gives "12", and 100 stays "100"
	 * with nothing cut off.
	 */
	private static String formatTwoDigits(long param) {
		return (param < 10) ? ("0" + param) : ("" + param);
	}
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			seconds++;
			int hour1 = 0;
			int minute = 0;
			int second = 0;
			// Splits elapsed seconds into hours, minutes and seconds; for 3725 the last branch
			// gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, shown as "01:02:05".
			if (seconds < 60) {
				second = seconds;
			} else if (seconds < 60 * 60) {
				minute = seconds / 60;
				second = seconds % 60;
			} else {
				hour1 = seconds / 3600;
				minute = (seconds % 3600) / 60;
				second = seconds % 60;
			}
			String minuteStr = formatTwoDigits(minute);
			String secondStr = formatTwoDigits(second);
			tickTime = formatTwoDigits(hour1) + ":" + minuteStr + ":" + secondStr;

			// 计时界面接收的实例
			if (tickListener != null) {
				// 回掉方法
				tickListener.onValue(tickTime);
			}
			// 一秒钟循环增加
			handler.sendEmptyMessageDelayed(1, 1000);
			break;
		case 2:
			// 倒计时界面接收的实例
			String currentTime = DateUtil.formatTimeOfDay();// 系统的当前时间

			// 现在时间转化为毫秒数
			long current = DateUtil.parseTime(currentTime);

			// 截止时间转化为毫秒数

			long deadline = DateUtil.parseTime(timeEnd);

			// 距离截止时间还有多少剩余时间（秒数）
			long residue = (deadline - current) / 1000;

			// Residue is whole seconds left, truncated from the millisecond difference; zero or
			// below means the deadline has passed and both fields become "0".
			if (residue > 0) {
				long hour = residue / 3600;
				long minute2 = (residue - hour * 3600) / 60;
				long second2 = (residue - hour * 3600 - minute2 * 60) % 60;
				timeHour = String.valueOf(hour);
				// Rounds up only when less than a minute remains: 45 seconds left gives minute 0
				// and second 45, shown as 0 hours 1 minute, while 3700 seconds gives 1 hour 1
				// minute with the 40 seconds dropped.
				if (minute2 == 0 && second2 > 0) {
					minute2 += 1;
				}
				timeMinute = String.valueOf(minute2);
				debug("剩余" + second2 + "秒");
			} else {
				timeHour = "0";
				timeMinute = "0";
			}
			debug("订单可用时间是" + residue + "秒");
			// 回掉方法
			if (timeListener != null) {
				timeListener.onResult(timeHour, timeMinute);
			}
			// 一分钟循环增加
			handler.sendEmptyMessageDelayed(2, 60 * 1000);
			break;
		case 3:
			// 倒计时界面接收的实例
			String currentTimeCMCC = DateUtil.formatTimeOfDay();// 系统的当前时间

			// 现在时间转化为毫秒数
			long mCurrent = DateUtil.parseTime(currentTimeCMCC);

			// 截止时间转化为毫秒数

			long mDeadline = DateUtil.parseTime(cmccEndTime);

			// 距离截止时间还有多少剩余时间（秒数）
			long mResidue = (mDeadline - mCurrent) / 1000;

			// Same arithmetic as message 2, applied to the CMCC-EDU deadline and fields.
			if (mResidue > 0) {
				long hour3 = mResidue / 3600;
				long minute3 = (mResidue - hour3 * 3600) / 60;
				long second3 = (mResidue - hour3 * 3600 - minute3 * 60) % 60;
				cmccHour = String.valueOf(hour3);
				if (minute3 == 0 && second3 > 0) {
					minute3 += 1;
				}
				cmccMinute = String.valueOf(minute3);
				debug("剩余" + second3 + "秒");
			} else {
				cmccHour = "0";
				cmccMinute = "0";
			}
			debug("CMCC-EDU订单可用时间是" + mResidue + "秒");
			// 回掉方法
			if (cmccEduListener != null) {
				cmccEduListener.onResult(cmccHour, cmccMinute);
			}
			// 一分钟循环增加
			handler.sendEmptyMessageDelayed(3, 60 * 1000);
			break;
		case 4:
			// 倒计时界面接收的实例
			String currentChinaNet = DateUtil.formatTimeOfDay();// 系统的当前时间

			// 现在时间转化为毫秒数
			long mCurrent4 = DateUtil.parseTime(currentChinaNet);

			// 截止时间转化为毫秒数

			long mDeadline4 = DateUtil.parseTime(chinaNetEndTime);

			// 距离截止时间还有多少剩余时间（秒数）
			long mResidue4 = (mDeadline4 - mCurrent4) / 1000;

			// Same arithmetic again for the ChinaNet deadline and fields.
			if (mResidue4 > 0) {
				long hour4 = mResidue4 / 3600;
				long minute4 = (mResidue4 - hour4 * 3600) / 60;
				long second4 = (mResidue4 - hour4 * 3600 - minute4 * 60) % 60;
				chinaNetHour = String.valueOf(hour4);
				if (minute4 == 0 && second4 > 0) {
					minute4 += 1;
				}
				chinaNetMinute = String.valueOf(minute4);
				debug("ChinaNet剩余" + second4 + "秒");
			} else {
				chinaNetHour = "0";
				chinaNetMinute = "0";
			}
			debug("ChinaNet订单可用时间是" + mResidue4 + "秒");
			// 回掉方法
			if (chinaNetListener != null) {
				chinaNetListener.onResult(chinaNetHour, chinaNetMinute);
			}
			// 一分钟循环增加
			handler.sendEmptyMessageDelayed(4, 60 * 1000);
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which for a plain
		// Handler does nothing.
		return false;
	}

}
