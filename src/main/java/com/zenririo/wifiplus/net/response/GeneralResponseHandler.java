/*
 * Routes server replies for general operations (nearby Wi-Fi, update check, sharing, point wall,
 * task list, link address, order status, card time refresh) to parsers that turn the JSON body
 * into domain objects with Gson or org.json and store them in static data holders. handleResponse
 * reads the operation code from the reply's thread message and picks a branch; list parsing lives
 * in private helpers. Parse failures are mostly caught and logged or ignored, leaving earlier
 * cached data in place.
 */
package com.zenririo.wifiplus.net.response;

import android.util.Log;

import com.google.gson.Gson;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.PointWallData;
import com.zenririo.wifiplus.data.ShareData;
import com.zenririo.wifiplus.data.TaskData;
import com.zenririo.wifiplus.data.UpdateAPKDomainData;
import com.zenririo.wifiplus.data.WifiPointInfoData;
import com.zenririo.wifiplus.domain.PointWallDomain;
import com.zenririo.wifiplus.domain.ShareDomain;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.domain.UpdateAPKDomain;
import com.zenririo.wifiplus.domain.WifiPointInfo;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理通用的网络请求
 */
public final class GeneralResponseHandler extends ResponseBase
{

    /**
     * Returns true when the operation code belongs to this handler, whether or not the body
     * parsed, and false otherwise so another handler can take it.
     */
    public static boolean handleResponse(final HttpReturnMessage message)
    {
    	boolean isDeal = false;
    	
    	// 得到请求的操作码
    	OperateCode operateCode = message.getThreadMessage()
    			.getOperateCode();

    	// The code comes from the original request, so a null thread message or code throws here
    	// before any branch runs.
    	switch (operateCode) {
    	case i_get_nearby_wifi_location:
    		parseNearbyWifiList(message);
    		isDeal = true;
    		break;
    		/** 
    		 *                 检查更新
    		 */
    		case i_get_checkupdate:
    			String jsonContent = message.getResultContent();
    			if (!AppUtils2.isEmpty(jsonContent)) {
    				debugLog("jsonContent=" + jsonContent);
    				JSONObject dataJsonObj = null;
    				try{
    					dataJsonObj = new JSONObject(jsonContent);
    					//更新版本的bean
    					UpdateAPKDomain apkDomain = null;
    					Gson gson = new Gson();
    					// The whole top-level object maps onto UpdateAPKDomain, unlike other
    					// branches that unwrap "result"; only JSONException is caught, so a Gson
    					// error propagates to the caller.
    					apkDomain = gson.fromJson(dataJsonObj.toString(),UpdateAPKDomain.class);
    					//保存数据到内存
    					UpdateAPKDomainData.setUpdateAPKDomain(apkDomain);
    				}catch(JSONException e){
    					e.printStackTrace();
    				}
    			}
    			isDeal = true;
    			break;
    			/** 
    			 *                                                                                 获取分享内容
    			 */
    		case i_share_path:
    			String jsonShareContent = message.getResultContent();
    			if (!AppUtils2.isEmpty(jsonShareContent)) {
    				JSONObject dataJsonObj = null;
    				ShareDomain shareDomain = null;
    				try{
    					// The share data sits under "result"; if it is missing, shareDomain stays
    					// null and the stored share is left unchanged.
    					dataJsonObj = new JSONObject(jsonShareContent).getJSONObject("result");
    					//分享的bean
    					Gson gson = new Gson();
    					shareDomain = gson.fromJson(dataJsonObj.toString(), ShareDomain.class);
    				}catch(JSONException e){
    					e.printStackTrace();
    				}
    				if(null != shareDomain){
    					ShareData.setShare(shareDomain);
    					debugLog("Share=" + shareDomain.toString());
    				}
    			}
    			isDeal = true;
    			break;
    			/** 
    		 *                 更新剩余时间
    		 */
    		case i_update_card_time:
    			((BaseActivity)BaseActivity.currentActivity).refreshCardTime();
    			isDeal = true;
    			break;
       /** 
    	*                 处理积分墙服务端
    	*/
    		case i_point_list_path:
    			parsePointWallList(message);
    			isDeal = true;
       			break;
    		/**
    		 * 处理任务列表
    		 */
    		case i_task_path:
    			parseTaskList(message);
    			isDeal = true;
    			break;
    			
    		case i_link_path:
    			String content = message.getResultContent();
    			if (!AppUtils2.isEmpty(content)) {
    				JSONObject dataJsonObj = null;
    				try{
    					dataJsonObj = new JSONObject(content);
    					// The link is stored only when iRet is the string "1" and
    					// result.ncItemName is non-empty; any missing key throws and is swallowed.
    					if("1".equals(dataJsonObj.getString("iRet"))){
    						String link = dataJsonObj.getJSONObject("result").getString("ncItemName");
    						if(AppUtils2.isNotEmpty(link)){
    							Log.e("ares", "address= " + link);
    							ShareData.setLinkAddress(link);
    						}
	    				}
    				}catch(Exception e){
    					e.printStackTrace();
    				}
    			}
    			isDeal = true;
    			break;
    			
    		case i_check_order_path:
    			String content2 = message.getResultContent();
    			if (!AppUtils2.isEmpty(content2)) {
    				JSONObject dataJsonObj = null;
    				try {
						dataJsonObj = new JSONObject(content2);
						// With iRet "1", the raw "result" string becomes the order status; every
						// other reply, including a parse error, leaves the previous status.
						if("1".equals(dataJsonObj.getString("iRet"))){
							OrderData.setOrderStatus(dataJsonObj.getString("result"));
						}
					} catch (Exception e) {
					}
    			}
    			isDeal = true;
    			break;
    			
			// Codes served by other handlers fall through with isDeal still false.
			default:
				break;
		}
    	
    	return isDeal;
    }
    		/**
    		 * Each array element is parsed separately; an error stops the loop but the catch
    		 * swallows it, so the elements parsed so far are still kept.
    		 */
    		private static void parseTaskList(HttpReturnMessage message){
    			String jsonContent;
    			jsonContent = message.getResultContent();
    			if (!AppUtils2.isEmpty(jsonContent)) {
    				JSONObject dataJsonObj = null;
    				ArrayList<TaskDomain> mTaskList = new ArrayList<TaskDomain>();
    				try {
    					dataJsonObj = new JSONObject(jsonContent);
    					JSONArray jsonArray = dataJsonObj.getJSONArray("result");
    					int length = jsonArray.length();
    					if (length > 0) {
    						Gson gson = new Gson();
    						for (int i = 0; i < length; i++) {
    							JSONObject data = jsonArray.getJSONObject(i);
    							TaskDomain task = gson.fromJson(data.toString(), TaskDomain.class);
    							mTaskList.add(task);
    						}
    					}
    
    				} catch (Exception ex) {
    
    				}
    				// For example, three elements with the third malformed cache two tasks, while
    				// zero parsed tasks keep the previous cached list.
    				if (AppUtils2.isListNotEmpty(mTaskList)) {
    					// 不能为空的时候才缓存
    					TaskData.setAllTaskList(mTaskList);
    				}
    			}
    		}
    		/**
    		 * Unlike the other list parsers, this one stores the list even when empty, then the
    		 * AllRowCount total, which arrives as a string.
    		 */
    		private static void parseNearbyWifiList(HttpReturnMessage message){
    			String jsonContent = message.getResultContent();
    			if (!AppUtils2.isEmpty(jsonContent)) {
    				JSONObject dataJsonObj = null;
    				//处理附近的WIFI节点
    				JSONArray jsonArray = null;
    				ArrayList<WifiPointInfo> mWifiPointList = new ArrayList<WifiPointInfo>();
    				try {
    					dataJsonObj = new JSONObject(jsonContent);
    					jsonArray = dataJsonObj.getJSONArray("result");
    					int length = jsonArray.length();
    					if (length > 0) {
    						Gson gson = new Gson();
    						for (int i = 0; i < length; i++) {
    							JSONObject data = jsonArray.getJSONObject(i);
    							WifiPointInfo wifi = gson.fromJson(data.toString(), WifiPointInfo.class);
    							mWifiPointList.add(wifi);
    						}
    					}
    
    					WifiPointInfoData.setNearbyWifiInfoAllList(mWifiPointList);
    					// The list is already stored when this runs; a non-numeric count throws
    					// NumberFormatException, which is not a JSONException and reaches the
    					// caller.
    					WifiPointInfoData.setAllRowCount(Integer.parseInt(dataJsonObj.getString("AllRowCount")));
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		
    		/**
    		 * Same steps as parseTaskList, for point wall entries: errors are swallowed and only a
    		 * non-empty list replaces the cached one.
    		 */
    		private static void parsePointWallList(HttpReturnMessage message){
    			String jsonContent = message.getResultContent();
    			if (!AppUtils2.isEmpty(jsonContent)) {
    				JSONObject dataJsonObj = null;
    				ArrayList<PointWallDomain> mPointList = new ArrayList<PointWallDomain>();
    				try {
    					dataJsonObj = new JSONObject(jsonContent);
    					JSONArray jsonArray = dataJsonObj.getJSONArray("result");
    					int length = jsonArray.length();
    					if (length > 0) {
    						Gson gson = new Gson();
    						for (int i = 0; i < length; i++) {
    							JSONObject data = jsonArray.getJSONObject(i);
    							PointWallDomain point = gson.fromJson(data.toString(), PointWallDomain.class);
    							mPointList.add(point);
    						}
    					}
    
    				} catch (Exception ex) {
    
    				}
    				if (AppUtils2.isListNotEmpty(mPointList)) {
    					// 不能为空的时候才缓存
    					PointWallData.setPointlist(mPointList);
    				}
    			}
    		}
}
