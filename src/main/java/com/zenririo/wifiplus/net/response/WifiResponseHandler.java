/*
 * Handles Wi-Fi related HTTP replies. handleResponse switches on the reply's operate code, parses
 * the JSON body and writes the outcome into UserData, WifiHotInfoData and ShareWifiPriceData. For
 * the hotspot list it also writes each entry to the database through BaseApp.dbManager. Every try
 * block catches Exception, so Gson conversion errors are swallowed along with JSON errors. The
 * method returns false only for codes it has no case for.
 */
package com.zenririo.wifiplus.net.response;

import com.google.gson.Gson;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.ShareWifiPriceData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.data.WifiHotInfoData;
import com.zenririo.wifiplus.domain.ShareWifiPrice;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WIFI部分返回的数据处理
 * 
 */
public final class WifiResponseHandler extends ResponseBase {

	public static boolean handleResponse(HttpReturnMessage httpReturnMessage) {

		String resultString = "";
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		boolean isImplRequest = true;
		OperateCode processCode = httpReturnMessage.getThreadMessage().getOperateCode();
		switch (processCode) {
		case i_update_wifi_list:
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				List<WifiHotInfo> wifis = new ArrayList<WifiHotInfo>();
				try {
					jsonObject = new JSONObject(resultString);// 获取result的值
					jsonArray = jsonObject.getJSONArray("result");
					WifiHotInfo wifi = null;
					Gson gson = new Gson();
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							wifi = gson.fromJson(object.toString(),
									WifiHotInfo.class);
							wifis.add(wifi);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (AppUtils2.isListNotEmpty(wifis)) {
					// The in-memory list is set first, and then each hotspot is written with
					// replace. A DbException on one entity is printed, and the loop carries on
					// with the rest.
					WifiHotInfoData.setWifiInfoList(wifis);
					for (WifiHotInfo entity : wifis) {
						try {
							BaseApp.dbManager.replace(entity);
						} catch (com.lidroid.xutils.exception.DbException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;

		case i_wifi_hot_info:
			String hotPoint = "";
			String signMsgHot = "";
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				try {
					JSONObject returnObj = new JSONObject(resultString);
					String iRet = returnObj.getString("iRet");
					if ("1".equals(iRet)) {
						JSONObject resultObj = returnObj
								.getJSONObject("result");
						String iType = resultObj.getString("iType");
						// iType is only checked after iRet is "1"; a missing iType key throws and
						// is caught below, leaving both values empty.
						if (iType.equals("1")) {
							signMsgHot = resultObj.getString("ScoreMsg");
							hotPoint = resultObj.getString("iScore");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Both values are written unconditionally, so any reply other than iRet "1" with
				// iType "1" sets them to empty strings. For example,
				// {"iRet":"1","result":{"iType":"2"}} stores "" for both the sign message and the
				// share score.
				UserData.setSignMsg(signMsgHot);
				UserData.setShareScore(hotPoint);
			}

			break;

		case i_buy_wifi_pwd:
			resultString = httpReturnMessage.getResultContent();
			String signMsg = "";
			if (!AppUtils2.isEmpty(resultString)) {
				try {
					JSONObject returnObj = new JSONObject(resultString);
					String iRet = returnObj.getString("iRet");
					if ("1".equals(iRet)) {
						JSONObject resultObj = returnObj
								.getJSONObject("result");
						signMsg = resultObj.getString("ScoreMsg");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Unlike i_sign_path in UserResponseHandler, the sign message is overwritten even
				// when it is empty, so a reply whose iRet is not "1" clears the previous message.
				UserData.setSignMsg(signMsg);
			}

			break;

		case i_share_wifi_price:
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				ShareWifiPrice shareWifiPrice = null;
				try {
					jsonObject = new JSONObject(resultString)
							.getJSONObject("result");
					shareWifiPrice = new Gson().fromJson(jsonObject
							.toString(), ShareWifiPrice.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed parse leaves the stored price untouched.
				if (null != shareWifiPrice) {
					ShareWifiPriceData.setShareWifiPrice(shareWifiPrice);
				}
			}
			break;

		case i_common_wifi_conn_path:// 普通用户点击wifi
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				try {
					jsonObject = new JSONObject(resultString);
					// Only the iRet value is logged; nothing is stored for this code.
					debugLog("isSuccess=" + jsonObject.getString("iRet"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			isImplRequest = false;
			break;
		}
		return isImplRequest;
	}

}
