/*
 * Holds the logged-in user and several server-driven flags and texts in static fields for app-wide
 * access. The user is cached in memory and mirrored as Gson JSON in preferences. getLoginUser
 * restores it lazily, and setLoginUser normalises its points before persisting through
 * saveLoginUser. The last-uninstall time is merged into a JSON object in the LocalFileStore file.
 * The flags and texts live only in memory and keep their defaults until set.
 */
package com.zenririo.wifiplus.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.LocalFileStore;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.domain.User;

import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData extends BaseData {
	private static final String LOGIN_USER_KEY = "LOGIN_USER_KEY";
	
	// 上次卸载APP的时间key
	private static final String LASTLASTUNINSTALLTIMEKEY = "lastUninstallTime";

	private static User loginUser;

	/**
	 * Restores the user from preferences only while the in-memory copy is null. A
	 * JsonSyntaxException is swallowed, so the method returns null and the next call tries to
	 * parse again.
	 */
	public static User getLoginUser() {
		if (loginUser == null) {
			Gson gson = new Gson();
			try {
				loginUser = gson.fromJson(PrefUtil.getString(LOGIN_USER_KEY), User.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return loginUser;
	}

	public static void setLoginUser(User loginUser) {
		// A null argument is ignored rather than clearing the current user.
		if (loginUser == null) {
			return;
		}
		UserData.loginUser = loginUser;

		// 将积分转换成整数
		if (UserData.loginUser != null) {
			// Truncates the points to a whole-number string: "12.7" becomes "12" and an empty
			// value becomes "0". An unparsable value leaves fraction empty, so the original text
			// is kept.
			String fraction = "";
			String score = UserData.loginUser.getFraction();
			if(AppUtils2.isEmpty(score) ) {
				fraction = "0";
			} else {
				try {
					fraction = (int)Double.parseDouble(score) + "";
				} catch (Exception e) {
				}
			}
			if (loginUser != null && AppUtils2.isNotEmpty(fraction)) {
				UserData.loginUser.setFraction(fraction);
			}
		}
		// Persisting on every set keeps the preference copy in step with memory, so a later lazy
		// restore in getLoginUser sees the same data.
		saveLoginUser();
	}

	public static void saveLoginUser() {
		if (loginUser != null) {
			Gson gson = new Gson();
			PrefUtil.putString(LOGIN_USER_KEY, gson.toJson(loginUser));
		}
	}

	// 记录当天签到时间
	public static void saveSignTime() {
		String signTime = DateUtil.formatDate();
		if (AppUtils2.isNotEmpty(signTime)) {
			PrefUtil.putString("SIGN_TIME_KEY", signTime);
		}
	}

	// 获取本地的用户ID
	public static String getLoginUserID() {
		User loginUser = getLoginUser();
		if (loginUser != null && AppUtils2.isNotEmpty(loginUser.getUserId())) {
			return loginUser.getUserId();
		}
		return "";
	}

	// 获取记录签到时间
	public static String getSignTime() {
		return PrefUtil.getString("SIGN_TIME_KEY");
	}

	// 记录卸载时间到本地文件
	public static void setLastUninstallTime() {
		String lastUninstallTime = DateUtil.formatDateTime();
		JSONObject jsonObject = null;
		// Merges the new key into the JSON already in the file, so other keys there survive. Empty
		// or malformed content starts a fresh object.
		String jsonStr = LocalFileStore.readContent();
		if (AppUtils2.isEmpty(jsonStr)) {
			jsonObject = new JSONObject();
		} else {
			try {
				jsonObject = new JSONObject(jsonStr);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
			}
		}
		try {
			jsonObject.put(LASTLASTUNINSTALLTIMEKEY, lastUninstallTime);
			jsonStr = jsonObject.toString();
			try {
				// Overwrites the whole file with the merged object in UTF-8. Any write failure is
				// silently dropped.
				FileOutputStream fos = new FileOutputStream(LocalFileStore.getStoreFile());
				fos.write(jsonStr.getBytes("utf-8"));
				fos.flush();
				fos.close();
			} catch (Exception e) {
			}
		} catch (JSONException e1) {
		}
	}

	// 从本地文件中读出卸载的时间
	public static String getLastUninstallTime() {
		String strLastUninstallTime = "";
		String jsonStr = LocalFileStore.readContent();
		if (!AppUtils2.isEmpty(jsonStr)) {
			try {
				JSONObject jSONObject = new JSONObject(jsonStr);
				// optString yields an empty string when the key is absent, the same result as an
				// empty or malformed file.
				strLastUninstallTime = jSONObject.optString(LASTLASTUNINSTALLTIMEKEY);
			} catch (JSONException e) {
			}
		}
		return strLastUninstallTime;
	}

	// 是否隐藏积分的功能
	private static boolean isHidePoint = true;

	public static void setHidePoint(String isHide) {
		// Only "1" shows points; any other value, null included, hides them, which is also the
		// default.
		if ("1".equals(isHide)) {
			isHidePoint = false;
		} else {
			isHidePoint = true;
		}
	}

	public static boolean isHidePoint() {
		return isHidePoint;
	}

	// 是否开通中国移动的免费领取
	private static boolean isGetFreeCMCC = true;

	public static boolean isGetFreeCMCC() {
		return isGetFreeCMCC;
	}

	public static void setGetFreeCMCC(String getFreeCMCC) {
		// This has the opposite sense to setHidePoint: "1" enables the free offer and anything
		// else disables it, although it is on by default.
		if ("1".equals(getFreeCMCC)) {
			isGetFreeCMCC = true;
		} else {
			isGetFreeCMCC = false;
		}
	}
	
	// 免费连接的时间
	private static String freeCMCCtime = "1";
	
	public static String getFreeCMCCtime() {
		return freeCMCCtime;
	}

	public static void setFreeCMCCtime(String freeCMCCtime) {
		UserData.freeCMCCtime = freeCMCCtime;
	}

	// 签到的说明
	private static String signMsg = "";
	
	public static void setSignMsg(String msg) {
		UserData.signMsg = msg;
	}

	public static String getSignMsg() {
		return signMsg;
	}

	
	// 分享wifi时的分享积分
	private static String shareScore = "";
	
	public static String getShareScore() {
		return shareScore;
	}

	public static void setShareScore(String shareScore) {
		UserData.shareScore = shareScore;
	}
	
	
}
