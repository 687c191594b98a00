/*
 * Fetches or spends a user's score on a remote ad-wall service and hands the result to an
 * OnAdScoreListener. querryScore and consumeScore each build a new instance whose constructor
 * gathers app and device details into a ScoreApplyRequest, encodes them into a request body and
 * starts a ScoreRequestTask thread. That task calls getResponse and praseFromJsons, keeps the
 * parsed reply in scoreRetBean and reports back through notifyMsg. handlerMsgs then unpacks each
 * message and calls the success or failure method of the listener.
 */
package com.lanvivia.wall;

import android.content.Context;
import android.os.Message;

import com.lanvivia.core.codec.RequestBodyBuilder;
import com.lanvivia.core.util.SdkUtils;
import com.lanvivia.wall.bean.ScoreApplyRequest;
import com.lanvivia.wall.bean.ScoreResponse;
import com.lanvivia.wall.interfaces.OnAdScoreListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWallRTBScore  extends  AdWallBase{

	/**
	 * Lazily created singleton; volatile so the double-checked locking in getInstance sees a fully
	 * built object.
	 */
	private static volatile AdWallRTBScore mInstance = null;
	private String appId = null;
	private Context context = null;
	private ScoreApplyRequest scoreApplyBean = null;
	/**
	 * Package-private so ScoreRequestTask can store the parsed server reply here.
	 */
	ScoreResponse scoreRetBean = null;

	private AdWallRTBScore() {

	}

	/**
	 * Passed as callbackType so each result is tagged with the kind of request that produced it.
	 */
	public static final  int  QUERRY_SUCESS = 0X0000;
	public static final  int  COUSUM_SUCESS = 0X0001;
	
	/**
	 * appId must be set before initScoreApplyBean, which copies it into the request bean, and the
	 * bean must exist before the body is built from its getters.
	 */
	private AdWallRTBScore(Context c, String url, int type, int partner,int point, String appID,int callbackType) {
		this.appId = appID;
		context = c;

		initScoreApplyBean(context);
		String body = null;
		try {
			body = "body="+RequestBodyBuilder.buildScoreBody(type, partner, scoreApplyBean.getBundleId(),scoreApplyBean.getAppName(),
					appID,scoreApplyBean.getOsVersion(),scoreApplyBean.getOsType(),scoreApplyBean.getUuid(),point,scoreApplyBean.getExtra());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The network call runs on its own thread and the constructor returns at once.
		new Thread(new ScoreRequestTask(this,context,body,url,callbackType)).start();
		
	}

	/**
	 * Queries without spending, so the point value is fixed at 0.
	 */
	public static void querryScore(Context c, String appId,OnAdScoreListener onScoreListener) {
		AdWallRTBScore si = new AdWallRTBScore(c, SdkUtils.QUERY_SCORE_URL, 1,2,0,
				appId,AdWallRTBScore.QUERRY_SUCESS);
		si.setOnAdScoreListener(onScoreListener);
	}
	
	
	/**
	 * Uses the consume URL and passes the caller's point count into the body.
	 */
	public static void consumeScore(Context c, String appId,int point,OnAdScoreListener onScoreListener) {
		AdWallRTBScore si = new AdWallRTBScore(c, SdkUtils.CONSUME_SCORE_URL, 3,2,point,
				appId,AdWallRTBScore.COUSUM_SUCESS);
		si.setOnAdScoreListener(onScoreListener);
	}


	/**
	 * Joins lines with no separator, so a stream holding "a\nb" yields "ab".
	 */
	public static String getContentString(InputStream is) throws IOException {
		StringBuilder buffer = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
		String str = br.readLine();
		while (str != null) {
			buffer.append(str);
			str = br.readLine();
		}
		return buffer.toString();
	}

	/**
	 * Only the first call's appID is applied; later calls return the same instance and ignore
	 * their argument.
	 */
	public static AdWallRTBScore getInstance(String appID) {
		if (mInstance == null) {
			synchronized (AdWallRTBScore.class) {
				if (mInstance == null) {
					AdWallRTBScore instance = new AdWallRTBScore();
					instance.setAppID(appID);
					mInstance = instance;
				}
			}
		}
		return mInstance;
	}


	/**
	 * Sends urlBody as the query string, for example "body=..." gives url?body=..., with 15-second
	 * connect and read limits. Returns null on any non-200 status or exception.
	 */
	public static String getResponse(String url,String urlBody){
		String response = null;
		HttpURLConnection conn = null;
		try {
			URL urlt = new URL(url + "?"+urlBody);
			conn = (HttpURLConnection) urlt.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode()==200)
			{
				InputStream in = conn.getInputStream();
				response =getContentString(in);
			}
		} catch (Exception e) {
			SdkUtils.log("联网失败"+e.toString());
		} finally{
			conn.disconnect();
		}
		return response;
	}

	/**
	 * With {"res":1,"sp":2,"qty":"x"} it fills result, status, encoded score, message and point
	 * info. Any other res fills only result and message. Invalid JSON returns a bean with nothing
	 * set.
	 */
	final ScoreResponse praseFromJsons(String jsonsStr) {
		int res = 0;
		ScoreResponse retBean = new ScoreResponse();
		try {
			final JSONObject json = new JSONObject(jsonsStr);
			res = json.optInt("res", 0);
			if (res == 1) {
				retBean.setResult(res);
				retBean.setStatus(json.optInt("sp", 0));
				retBean.setEncodedScore(json.optString("qty", ""));
				retBean.setMessage(json.optString("msg", ""));
				retBean.setPointInfo(json.optString("pi", null));

			} else {
				retBean.setResult(res);
				retBean.setMessage(json.optString("msg", ""));
			}
		} catch (JSONException e) {

		}

		return retBean;
	}

	public void setAppID(String appID) {
		this.appId = appID;
	}

	/**
	 * Loads the named class and builds it through its public no-arg constructor. Returns null when
	 * the name is null, the class does not implement OnAdScoreListener, or reflection throws.
	 */
	public static OnAdScoreListener makeListener(Context context,
			String className) {
		if(className == null)
			return null;
		
		OnAdScoreListener listener = null;
		try {
			className = className.trim();
			Class<?> classes = Class.forName(className);
			if (classes == null)
				return null;
			if (!OnAdScoreListener.class.isAssignableFrom(classes)) {
				return null;
			}
			Class<?>[] types = new Class[] { Context.class };
			// the listener is created through its no-arg constructor
			Constructor<?> cons = classes.getConstructor();

			Object[] args = new Object[] { context };
			listener = (OnAdScoreListener) cons
					.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listener;
	}

	/**
	 * The OS type is always 0 and extra is always empty.
	 */
	public void initScoreApplyBean( Context context) {
		scoreApplyBean = new ScoreApplyRequest();

		scoreApplyBean.setBundleId(context.getPackageName());
		scoreApplyBean.setAppName(SdkUtils.getAppName(context));
		scoreApplyBean.setAppId(appId);
		scoreApplyBean.setOsType(0);
		scoreApplyBean.setOsVersion(SdkUtils.getOsVersion());
		scoreApplyBean.setUuid(SdkUtils.getUuid(context));
		scoreApplyBean.setExtra("");
	}

	private OnAdScoreListener onAdScoreListener = null;

	public void setOnAdScoreListener(OnAdScoreListener onAdScoreListener) {
		this.onAdScoreListener = onAdScoreListener;
	}

	public OnAdScoreListener getOnAdScoreListener() {
		return this.onAdScoreListener;
	}
	
	/**
	 * Keeps only entries whose name and point are both non-blank, so
	 * [{"name":"a","point":"5"},{"name":" ","point":"3"}] yields one map. A null input returns
	 * null, and a parse error returns whatever was collected before it.
	 */
	private List showPointInfo(String info){
		List returnArray = new  ArrayList();
		if(info==null)
			return null;
		try {
			JSONArray jsonArray = new JSONArray(info);
			for(int i=0;i<jsonArray.length();i++){
				HashMap temp = new HashMap<String,String>();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				String name =obj.optString("name", null);
				String point = obj.optString("point", null);
				if(name!=null && point !=null && name.trim().length()!=0 && point.trim().length()!=0)
				{
					temp.put("name", name);
					temp.put("point", point);
					returnArray.add(temp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnArray;
	}
	@Override
	public void handlerMsgs(Message msg) {
		// arg1 is passed straight to the listener as the request kind.
		switch (msg.what) {
		// Success expects obj as an array with the decimal score string at index 0, optional point
		// info at index 1 and an Integer status at index 2. A score of "120" becomes 120.
		case 0:
			Object[] rts0 = (Object[]) msg.obj;
			if(rts0 == null){
				notifyMsg(1, msg.arg1, "OBJ IS NULL");
				break;
			}
			String pi = null;
			if (rts0.length == 3)
			 pi = (String) rts0[1];
			
			if (onAdScoreListener != null)
				onAdScoreListener.onReceivedScoreSuccess(context, msg.arg1,
						(Integer) rts0[2], Integer.valueOf((String) rts0[0]),showPointInfo(pi));
			break;
		// Null or empty error text becomes "UNKNOW_ERROR". If obj is not an array, the exception
		// is swallowed and the listener still gets "" from the finally block.
		case 1:
			String errorInfo = "";
			try {
				errorInfo = ((Object[]) msg.obj)[0] == null ? null : String.valueOf(((Object[]) msg.obj)[0]);
				if (errorInfo == null || errorInfo.equals(""))
					errorInfo = "UNKNOW_ERROR";
			}catch(Exception e){
				
			}finally {
				if (onAdScoreListener != null)
					onAdScoreListener.onReceivedScoreFaild(context, msg.arg1,
							errorInfo);

			}
			break;
		}
	}
	
	
}
