/*
 * Holds login cards for three network types, keyed by the type codes "1", "2" and "8", in static
 * fields and as Gson JSON strings through PrefUtil. Setters write both places, but the getters for
 * login and failed cards read back from PrefUtil, so stored values outlive the in-memory ones.
 * Validity times, the last failure name and code, and the has-use flags live in memory only.
 * rememberGetCardTime starts a ten-minute Handler timer. When it fires, its callback calls
 * setLoginCard to clear each login card whose has-use flag is still false.
 */
package com.zenririo.wifiplus.data;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.WifiState.WifiType;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;

/**
 * 登录相关用户信息获取保存
 */
public class CardData extends BaseData {
	/**
	 * Written by setLoginCard and serialized by saveLoginCard; getLoginCard never reads these
	 * fields, only the stored JSON.
	 */
	private static Card loginCmccCard = null;// 移动登录卡信息
	private static Card loginChinaNetCard = null;// 电信登录卡信息
	private static Card loginCmccEduCard = null;// 开放式移动 登录卡信息

	/** 移动卡可以登录到联网状态有效时间 */
	private static long cmccCardCanUseTime = 0;
	/** 电信卡可以登录到联网状态有效时间 */
	private static long chinaNetCardCanUseTime = 0;

	/**
	 * Preference keys for the login-card JSON; renaming them orphans values already stored under
	 * the old keys.
	 */
	private static final String LOGIN_CMCC_CARD = "LOGIN_CMCC_CARD_KEY";
	private static final String LOGIN_CHINANET_CARD = "LOGIN_CHINANET_CARD_KEY";
	private static final String LOGIN_CMCC_EDU_CARD = "LOGIN_CMCC_EDU_CARD_KEY";

	/** 用于记录三种登录卡是否已使用 */
	static boolean cmccCardHasUse = false;
	static boolean chinaNetCardHasUse = false;
	static boolean cmccEduCardHasUse = false;

	/**
	 * 设置登录卡信息
	 *
	 * @param type
	 * @param card
	 */
	public static void setLoginCard(String type, Card card) {
		// A null type returns before anything is saved; an unknown type falls through to
		// saveLoginCard, which ignores it too.
		if (type == null) {
			return;
		}
		if ("1".equals(type)) {
			loginCmccCard = card;
		} else if ("2".equals(type)) {
			loginChinaNetCard = card;
		} else if ("8".equals(type)) {
			loginCmccEduCard = card;
		}
		// A null card is written by Gson as "null", which getLoginCard reads back as null, so
		// setLoginCard(type, null) clears the stored card.
		saveLoginCard(type);
	}

	/**
	 * 获取登录卡信息
	 *
	 * @param type
	 */
	public static Card getLoginCard(String type) {
		Card card = null;
		Gson gson = new Gson();
		if (type == null) {
			return card;
		}
		if ("1".equals(type)) {
			try {
				// Malformed stored JSON is swallowed and leaves card null; the "8" branch has no
				// early return but reaches the same final return.
				card = gson.fromJson(PrefUtil.getString(LOGIN_CMCC_CARD),
						Card.class);
			} catch (JsonSyntaxException e) {
			}
			return card;
		} else if ("2".equals(type)) {
			try {
				card = gson.fromJson(PrefUtil.getString(LOGIN_CHINANET_CARD),
						Card.class);
			} catch (JsonSyntaxException e) {
			}
			return card;
		} else if ("8".equals(type)) {
			try {
				card = gson.fromJson(PrefUtil.getString(LOGIN_CMCC_EDU_CARD),
						Card.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return card;
	}

	/**
	 * 保存三种登录卡信息
	 *
	 * @param type
	 */
	public static void saveLoginCard(String type) {
		Gson gson = new Gson();
		if ("1".equals(type)) {
			PrefUtil.putString(LOGIN_CMCC_CARD, gson
					.toJson(loginCmccCard));
		} else if ("2".equals(type)) {
			PrefUtil.putString(LOGIN_CHINANET_CARD,gson
					.toJson(loginChinaNetCard));
		} else if ("8".equals(type)) {
			PrefUtil.putString(LOGIN_CMCC_EDU_CARD,gson
					.toJson(loginCmccEduCard));
		}
		debugLog("CardData 保存卡信息...");
		
	}

	/**
	 * 设置卡可以联网时的有效时间
	 *
	 * @param type
	 * @param canUseTime
	 */
	public static void setLoginCardUseTime(String type, String canUseTime) {
		long useTime;
		try {
			// Empty or unparsable text gives 0, e.g. "1500" -> 1500 and "abc" -> 0; type "8" and
			// any other type are dropped, not stored.
			if (AppUtils2.isEmpty(canUseTime))
				useTime = 0;
			else
				useTime = Long.parseLong(canUseTime);
		} catch (Exception e) {
			useTime = 0;
		}

		if ("1".equals(type)) {
			cmccCardCanUseTime = useTime;
		} else if ("2".equals(type)) {
			chinaNetCardCanUseTime = useTime;
		}
	}

	/**
	 * 获取卡在可以登录到网络时有效时间
	 *
	 * @param type
	 * @return
	 */
	public static long getLoginCardUseTime(String type) {
		// Only "1" and "2" have a time; every other type, including "8", yields 0.
		long useTime = 0;
		if ("1".equals(type)) {
			useTime = cmccCardCanUseTime;
		} else if ("2".equals(type)) {
			useTime = chinaNetCardCanUseTime;
		}
		return useTime;
	}

	/**
	 * 设置单击开始按钮时间
	 *
	 * @param time
	 */
	public static void setStartUseCardTime(long time) {
		// Stored as a decimal string, e.g. 1500 -> "1500".
		PrefUtil.putString("START_USE_CARD_TIME", time + "");
	}

	/**
	 * 上次点击开始按钮的时间
	 *
	 * @return
	 */
	public static String getStartUseCardTime() {
		String startTime = PrefUtil.getString("START_USE_CARD_TIME");
		// A value never stored or blank returns "0" so callers can parse the result without a null
		// check.
		if (AppUtils2.isEmpty(startTime)) {
			return "0";
		}
		return startTime;
	}

	/** 上次连接出现错误的卡信息 */
	private static Card lastConnCmccFailedCard;
	private static Card lastConnChinaNetFailedCard;
	private static Card lastConnCmccEduFailedCard;
	private static Card lastConnSpecialFailedCard;

	/**
	 * For a type matching none of the three, no branch runs and the method returns whatever the
	 * field last held from an earlier get or set.
	 */
	public static Card getLastConnSpecialFailedCard(WifiType curWifiType) {
		if (WifiType.CMCC_TYPE.equals(curWifiType)) {
			lastConnSpecialFailedCard = getLastConnCmccFailedCard();
		} else if (WifiType.CHINANET_TYPE.equals(curWifiType)) {
			lastConnSpecialFailedCard = getLastConnChinaNetFailedCard();
		} else if (WifiType.CMCC_EDU_TYPE.equals(curWifiType)) {
			lastConnSpecialFailedCard = getLastConnCmccEduFailedCard();
		}
		return lastConnSpecialFailedCard;
	}

	public static void setLastConnSpecialFailedCard(
			Card lastConnSpecialFailedCard, WifiType curWifiType) {
		// Only CMCC_TYPE uses the CMCC slot and CMCC_EDU_TYPE the CMCC EDU slot; every other type
		// is written to the ChinaNet slot.
		if (WifiType.CMCC_TYPE.equals(curWifiType)) {
			setLastConnCmccFailedCard(lastConnSpecialFailedCard);
		} else if (WifiType.CMCC_EDU_TYPE.equals(curWifiType)) {
			setLastConnCmccEduFailedCard(lastConnSpecialFailedCard);
		} else {
			setLastConnChinaNetFailedCard(lastConnSpecialFailedCard);
		}
		// Caching the card here is what lets the getter return it for a type that matches no
		// branch.
		CardData.lastConnSpecialFailedCard = lastConnSpecialFailedCard;
	}

	public static Card getLastConnCmccFailedCard() {
		Gson gson = new Gson();
		// Reloads from PrefUtil on every call and overwrites the cached field; unlike
		// getLoginCard, a JsonSyntaxException is not caught and reaches the caller.
		lastConnCmccFailedCard = gson.fromJson(
				PrefUtil.getString("LOGIN_CMCC_CARD_FAILED"), Card.class);
		return lastConnCmccFailedCard;
	}

	public static void setLastConnCmccFailedCard(Card card) {
		CardData.lastConnCmccFailedCard = card;
		Gson gson = new Gson();
		PrefUtil
				.putString("LOGIN_CMCC_CARD_FAILED", gson.toJson(card));
	}

	public static Card getLastConnChinaNetFailedCard() {
		Gson gson = new Gson();
		lastConnChinaNetFailedCard = gson.fromJson(PrefUtil
				.getString("LOGIN_CHINANET_CARD_FAILED"), Card.class);
		return lastConnChinaNetFailedCard;
	}

	public static void setLastConnChinaNetFailedCard(Card card) {
		CardData.lastConnChinaNetFailedCard = card;
		Gson gson = new Gson();
		PrefUtil.putString(
				"LOGIN_CHINANET_CARD_FAILED", gson.toJson(card));
	}

	/**
	 * In-memory only, so both values are lost when the process ends.
	 */
	private static String lastFailCardName;
	private static int lastFailErrorCode;

	public static String getLastFailCardName() {
		return lastFailCardName;
	}

	public static void setLastFailCardName(String lastFailCardName) {
		CardData.lastFailCardName = lastFailCardName;
	}

	public static int getLastFailErrorCode() {
		return lastFailErrorCode;
	}

	public static void setLastFailErrorCode(int lastFailErrorCode) {
		CardData.lastFailErrorCode = lastFailErrorCode;
	}

	/**
	 * True when a failed card is stored for the type, e.g. after setLastConnCmccFailedCard(card)
	 * type "1" gives true; storing null writes "null", which reads back as null and gives false,
	 * as does an unknown type.
	 */
	public static boolean isNeedChangeCard(String type) {
		boolean needChange = false;
		Card card = null;
		if ("1".equals(type)) {
			card = getLastConnCmccFailedCard();
		} else if ("2".equals(type)) {
			card = getLastConnChinaNetFailedCard();
		} else if ("8".equals(type)) {
			card = getLastConnCmccEduFailedCard();
		}

		if (card == null)
			debugLog("获取登陆错误卡信息失败...");
		else {
			needChange = true;
		}
		return needChange;
	}

	/**
	 * 设置开放式移动 登录 失败 卡信息
	 *
	 * @param card
	 */
	public static void setLastConnCmccEduFailedCard(Card card) {
		CardData.lastConnCmccEduFailedCard = card;
		Gson gson = new Gson();
		PrefUtil.putString("LOGIN_CMCC_EDU_CARD_FAILED",
				gson.toJson(CardData.lastConnCmccEduFailedCard));
	}

	/**
	 * 获取开放式移动 登录错误卡信息
	 *
	 * @return
	 */
	public static Card getLastConnCmccEduFailedCard() {
		Gson gson = new Gson();
		lastConnCmccEduFailedCard = gson.fromJson(PrefUtil
				.getString("LOGIN_CMCC_EDU_CARD_FAILED"), Card.class);
		return lastConnCmccEduFailedCard;
	}

	/**
	 * 移动登录卡是否已使用
	 *
	 * @return
	 */
	public static boolean isCmccCardHasUse() {
		return cmccCardHasUse;
	}

	/**
	 * The has-use flags are in-memory only and read by the timer callback; set one to true before
	 * the timer fires to keep that card.
	 */
	public static void setCmccCardHasUse(boolean hasUse) {
		cmccCardHasUse = hasUse;
	}

	/**
	 * 电信登录卡是否已使用
	 *
	 * @return
	 */
	public static boolean isChinaNetCardHasUse() {
		return chinaNetCardHasUse;
	}

	public static void setChinaNetCardHasUse(boolean hasUse) {
		chinaNetCardHasUse = hasUse;
	}

	/**
	 * 开放式移动登录卡是否已使用
	 *
	 * @return
	 */
	public static boolean isCmccEduCardHasUse() {
		return cmccEduCardHasUse;
	}

	public static void setCmccEduCardHasUse(boolean hasUse) {
		cmccEduCardHasUse = hasUse;
	}

	private static Handler handler = null;

	/**
	 * 10分钟后清除未使用的登录卡
	 */
	public static void rememberGetCardTime() {
		// Handler(Callback) binds to the calling thread's Looper, so the first call must come from
		// a thread that has one, such as the main thread.
		if (handler == null)
			handler = new Handler(callback);
		// Removing the pending message first makes each call restart the full countdown instead of
		// queuing a second expiry.
		handler.removeMessages(1);
		// 10 * 60 * 1000 = 600000 ms.
		handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);
	}

	/**
	 * Static initializers run in textual order during class initialization, which finishes before
	 * any static method runs, so callback is set before rememberGetCardTime uses it.
	 */
	private static Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!cmccCardHasUse)
					setLoginCard("1", null);
				if (!chinaNetCardHasUse)
					setLoginCard("2", null);
				if (!cmccEduCardHasUse)
					setLoginCard("8", null);
				break;
			}
			// Returning false lets the Handler also pass the message to its own handleMessage,
			// which is empty on a plain Handler.
			return false;
		}
	};
}
