/*
 * Runs the ad-wall SDK's business flow: it fills an ApplyAdBean with app, device and network
 * details, sends the ad request through AsyncRequestTask, parses the JSON reply into AdsBean lists
 * and reports impressions, clicks and download or install events on background threads through
 * AdReportRunnable. It also opens the point wall or lottery wall activities. State is shared
 * through the lazily created singleton from getInstance: applyAdBean, retAdBean, the accumulated
 * totalList and the comma-joined appIds all live on that instance until destroy clears them.
 * initApplyBean must run before getRequestInfo, and clickAds only finds ads that parseToRseult has
 * already merged into totalList.
 */
package com.lanvivia.wall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.lanvivia.core.callback.PrizeCallback;
import com.lanvivia.core.util.AsyncRequestTask;
import com.lanvivia.core.util.PrizeQuery;
import com.lanvivia.core.util.SdkUtils;
import com.lanvivia.wall.bean.AdResponseBean;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.AppModel;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.DownAppInfo;
import com.lanvivia.wall.interfaces.OnCustomUIListener;
import com.lanvivia.wall.utils.AppInfoStore;
import com.lanvivia.wall.utils.DownloadService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * RTB集群化SDK的业务类，从这里开始于服务器交换数据，并提供入口显示各类模式的广告墙
 * 
 */
public class AdWallRTBView extends AdWallBase {
	/**
	 * Values for the static WALL_TYPE, which decides which of requestPointWall and
	 * requestLotteryWall may open a wall; DEFAULT_TYPE allows both.
	 */
	public static final int DEFAULT_TYPE = 0;
	public static final int LOTTERYWALL_TYPE = 1;
	public static final int POINTWALL_TYPE = 2;

	/**
	 * 业务模式
	 */
	public static int WALL_TYPE = DEFAULT_TYPE;

	/**
	 * Kept from the constructor and used for preferences, install checks, toasts and starting the
	 * service and activities, so the singleton holds the context of whichever caller created it
	 * first.
	 */
	private Context context = null;
	private AdResponseBean retAdBean;
	/**
	 * Comma-separated ids of every ad loaded so far; requestCustomUIPointWall passes it to
	 * initRequestInfo, where it becomes retAdBean's loaded ids and the la request parameter.
	 */
	private String appIds = "";

	/**
	 * Raw list of AdsBean elements gathered across pages; clickAds searches it by ad id, so an ad
	 * must have been loaded here before it can be clicked through clickAds.
	 */
	private ArrayList totalList = null;

	private static AdWallRTBView mInstance = null;
	/**
	 * The request currently in flight; a new custom-UI request cancels it if it is still running.
	 */
	private AsyncRequestTask asyncTaskUtil = null;
	/**
	 * Class name forwarded to the wall activity as the clsName extra; null until setListenerName
	 * is called.
	 */
	private String clsName = null;
	public String appId = null;
	/**
	 * Static, so the value survives destroy and is shared by every instance.
	 */
	private static String userId = "";

	// 此SDK默认只支持积分墙业务
	static {
		// Starts the SDK in point-wall mode, so requestLotteryWall only shows its toast until
		// setWallTypeDefault is called.
		WALL_TYPE = POINTWALL_TYPE;
	}

	public AdWallRTBView(Context context) {

		this.context = context;

	}
	

	/**
	 * Merges a page of ads into totalList: the first page is copied whole, and later pages add
	 * only elements that contains does not already find. A null or empty page changes nothing.
	 */
	private void addToToatalList(ArrayList ads) {
		if (ads == null || ads.isEmpty()) {
			return;
		}
		if (totalList == null) {
			totalList = new ArrayList(ads);

		} else {
			for (int i = 0; i < ads.size(); i++) {
				if (!totalList.contains(ads.get(i))) {
					totalList.add((AdsBean) ads.get(i));
				}
			}
		}

	}

	/**
	 * Converts each AdsBean into the AppModel handed to custom-UI listeners, in the same order.
	 */
	private ArrayList adsBean2AppModel(ArrayList ads) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < ads.size(); i++) {
			AppModel model = new AppModel();
			AdsBean ad = (AdsBean) ads.get(i);
			model.setAdText(ad.getAdTitle());
			model.setAuthor(ad.getdAppAuthor());
			model.setCategory(ad.getdAppType());
			model.setDesc(ad.getdAppDetail());

			// A zero score always marks the ad expired; otherwise it is expired only if its
			// package is already installed.
			if (ad.getAfter_conversion_score() == 0) {
				model.setExpired(true);
			} else {
				model.setExpired(SdkUtils.isAppInstalled(context,
						ad.getdPackageName()));
			}
			// Points drop to 0 for an installed package. Example: a score of 50 with the app not
			// installed gives expired false and points 50; once it is installed, expired is true
			// and points are 0.
			model.setPoints(SdkUtils.isAppInstalled(context,
					ad.getdPackageName()) ? 0 : ad
					.getAfter_conversion_score());
			model.setLargeIconURL(ad.getdAppIcon());
			model.setName(ad.getdAppName());
			model.setOrderId(ad.getIdAd());
			model.setPointUnit(ad.getMonetary_unit());
			model.setSize(ad.getdAppSize());
			model.setSmallIconURL(ad.getAdIcon());
			model.setTaskBrief(ad.getAdSubTitle());
			model.setTaskSteps(ad.getScoreRoleText());
			model.setVersion(ad.getdAppVersion());
			model.setPackageName(ad.getdPackageName());
			list.add(model);
		}

		return list;
	}

	/**
	 * Joins each ad's info with commas and no trailing comma; an empty list gives "".
	 */
	public static String getAdInfoString(List ads) {
		StringBuffer sb = new StringBuffer();
		AdsBean ad = null;
		for (int i = 0; i < ads.size(); i++) {
			ad = (AdsBean) ads.get(i);
			sb.append(ad.getAdInfo());
			if (i != ads.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the ad request query string by plain concatenation, so a null field appears as the
	 * text null. Only devType and devBrand were URL-encoded, in initApplyBean, and la comes from
	 * retAdBean rather than applyBean.
	 */
	private String getApplyInfoContent(ApplyAdBean applyBean,
			AdResponseBean retAdBean) {
		return "wact=" + applyBean.getAdWact() + "&awpti="
				+ applyBean.getAdWallPositionId() + "&bi="
				+ applyBean.getBundleId() + "&an=" + applyBean.getAppName()
				+ "&aid=" + applyBean.getAppId() + "&sv="
				+ applyBean.getSdkVer() + "&sy=" + 0 + "&ov="
				+ applyBean.getSystem()
				+
				"&st=" + applyBean.getSdkType() + "&as="
				+ applyBean.getAdSize() + "&ac=" + applyBean.getAdCount()
				+ "&tm=" + applyBean.getIsTestMode() + "&se="
				+ applyBean.getService() + "&ti=" + applyBean.getTime()
				+ "&ud=" + applyBean.getUuid() + "&to="
				+ applyBean.getToken() + "&re="
				+ applyBean.getResolution()
				+

				"&ro=" + applyBean.getRoute() + "&dt="
				+ applyBean.getDevType() + "&db=" + applyBean.getDevBrand()
				+

				"&lat=" + applyBean.getLatitude() + "&lon="
				+ applyBean.getLongitude() +

				"&nt=" + applyBean.getNetType()

				+ "&ap=" + applyBean.getAdPosit() + "&la=" + retAdBean.getLoadedAdIds()

				+ "&du=" + applyBean.getDevUse()

				+ "&userId=" + applyBean.getUserId();
	}

	/**
	 * Builds the query string shared by impression, click and download reports, or returns "" when
	 * either bean is null. With adString null it reports a single ad, using that ad's id and info
	 * and adding its package as dpn; with batch strings it omits dpn. vc goes out as hi, so a null
	 * vc is sent as the text null.
	 */
	public static String getContent(AdsBean adsBean, ApplyAdBean applyBean,
			String adString, String adInfoString, String vc) {
		String msg = "";
		if (adsBean != null && applyBean != null) {
			// The time is stamped in seconds just before getMd5Token is called, so the token and
			// ti come from this report's moment rather than from the moment of the request.
			applyBean.setTime((long) (System.currentTimeMillis() / 1000));
			String dpName = "&dpn=" + adsBean.getdPackageName().trim();

			if (adString == null) {
				adInfoString = adsBean.getAdInfo();
				adString = adsBean.getIdAd();
			} else {
				dpName = "";
			}
			msg = "adi=" + adString + "&ai=" + adInfoString + "&bi="
					+ applyBean.getBundleId() + "&sv="
					+ applyBean.getSdkVer() + "&aid=" + applyBean.getAppId()
					+ "&sy=" + 0 + "&ov=" + applyBean.getSystem() + dpName
					+

					"&st=" + applyBean.getSdkType() + "&as="
					+ applyBean.getAdSize() + "&tm="
					+ applyBean.getIsTestMode() + "&ro="
					+ applyBean.getRoute() + "&se="
					+ applyBean.getService() +

					"&ud=" + applyBean.getUuid() + "&ti="
					+ applyBean.getTime() + "&to="
					+ getMd5Token(applyBean) + "&userId="
					+ applyBean.getUserId()
					+ "&hi="+vc;
		}
		return msg;

	}

	/**
	 * Lazily creates the shared instance; after destroy sets mInstance to null, the next call
	 * builds a new one with the new context.
	 */
	public static AdWallRTBView getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AdWallRTBView(context);
		}

		return mInstance;
	}

	/**
	 * 判断下载该pakcage的app 是否相隔一定时间
	 * 
	 * @param packageName
	 * @param minus
	 *            间隔的分钟数
	 * @return
	 */
	private boolean isLargeDownAppTime(String packageName, int minus) {

		// Returns true when no time is stored for the package, or when at least minus minutes have
		// passed, and in that case it also deletes the stale entry. Example: minus 5 is 300000 ms,
		// so a time stored 2 minutes ago returns false. A stored 0 counts as absent.
		SharedPreferences preferences = context.getSharedPreferences(
				"down_apptime", Context.MODE_PRIVATE);
		long preTime = preferences.getLong(packageName, 0);
		if (preTime == 0) {
			return true;
		} else {
			if (System.currentTimeMillis() - preTime < minus * 1000 * 60) {
				return false;
			} else {
				preferences.edit().remove(packageName).commit();
				return true;
			}
		}
	}

	/**
	 * 解析接口返回的json数据，根据解析的结果设置接口回调
	 * 
	 * @param result
	 *            广告对应的整体数据
	 * @param listener
	 *            回调
	 */
	final void parseToRseult(String result, OnCustomUIListener listener) {
		if (result != null) {
			try {

				retAdBean = praseFromJson(result);
				if (retAdBean.getStatus() == 0) {

					// A null message throws here and ends in the catch, which reports the
					// parameter error.
					if (retAdBean.getMessage().equals("no suitable ad")) {
						if (listener != null) {
							listener.onCustomUIDataSucceed(
									retAdBean.getMessage(), false,
									new ArrayList());
						}
					} else {
						if (listener != null) {
							listener.onCustomUIDataFailed(retAdBean
									.getMessage());
						}
					}
					return;
				}
				ArrayList adList = praseFromAds(retAdBean.getAds());
				if (adList == null || adList.isEmpty()) {
					if (listener != null) {
						listener.onCustomUIDataFailed(retAdBean.getMessage());
					}
					return;
				}

				// Ids, the impression report and the totalList merge happen only when a listener
				// is given, so without one clickAds cannot find these ads.
				if (listener != null) {
					appIds = appIds
							+ ","
							+ AdWallRTBActivity
									.getAdArrayId(adList);
					// Removes the leading comma left when appIds was empty before this page was
					// appended.
					if (appIds.startsWith(",")) {
						appIds = appIds.substring(1, appIds.length());
					}

					// One impression report covers the whole page: it uses the first ad plus the
					// batch id and info strings, so dpn is left out and hi is sent as null.
					reportImpression(
							(AdsBean) adList.get(0),
							applyAdBean, getAdString(adList),
							getAdInfoString(adList), null);
					addToToatalList(adList);
					// Any non-zero hasMore is treated as true.
					listener.onCustomUIDataSucceed(
							retAdBean.getMessage(),
							retAdBean.getHasMore() == 0 ? false : true,
							adsBean2AppModel(adList));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onCustomUIDataFailed("获取参数错误");
				}
			}
		} else {
			try {
				if (listener != null) {
					listener.onCustomUIDataFailed("请检查网络！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onCustomUIDataFailed("获取参数错误");
				}
			}
		}

	}

	/**
	 * 历史中奖记录
	 */
	public static void queryLastPrize(Context context, String maxNum,
			PrizeCallback callback) {
		PrizeQuery.queryLastPrize(context, maxNum, callback);
	}

	/**
	 * 汇报app下载的信息
	 * 
	 * @param context
	 * @param type
	 *            --汇报的类型（1~4）
	 * @param adsBean
	 * @param applyBean
	 * @param adString
	 * @param adInfoString
	 */
	public static void reportAppDownload(Context context, int type,
			AdsBean adsBean, ApplyAdBean applyBean, String adString,
			String adInfoString) {
		// Types 1 to 4 select the start or finish URL for download or install. Case 4 falls
		// through into default, which only breaks. Any other type leaves url as "", and the report
		// thread still starts with it.
		if (adsBean != null && applyBean != null) {
			String url = "";
			switch (type) {
			case 1:
				url = SdkUtils.downloadStartUrl;
				break;
			case 2:
				url = SdkUtils.downloadFinishUrl;
				break;
			case 3:
				url = SdkUtils.installStartUrl;
				break;
			case 4:
				url = SdkUtils.installFinishUrl;
			default:
				break;
			}

			new Thread(new AdReportRunnable(getContent(adsBean,
					applyBean, adString, adInfoString, ""), url,
					false)).start();
		}

	}

	/**
	 * 汇报点击的信息
	 * 
	 * @param context
	 * @param adsBean
	 * @param applyBean
	 * @param adString
	 * @param adInfoString
	 */
	public static void reportClick(Context context, AdsBean adsBean,
			ApplyAdBean applyBean, String adString, String adInfoString) {
		// Returns before reporting anything when either bean is missing or the ad link is empty.
		if (adsBean == null || applyBean == null) {
			return;
		}
		if (adsBean.getAdLink() == null || "".equals(adsBean.getAdLink())) {
			Toast.makeText(context, "下载地址不正确!", Toast.LENGTH_SHORT).show();
			return;
		}

		new Thread(new AdReportRunnable(getContent(adsBean,
				applyBean, adString, adInfoString, ""),
				SdkUtils.clickUrl, false)).start();

		// Only ad actions 1 and 2 start a download; other actions send just the click report.
		switch (adsBean.getAdAct()) {
		case 1:
		case 2:

			DownAppInfo info = new DownAppInfo();

			// 下载前 存储packageName-->adsBean映射并持久化
			AppInfoStore.saveAdsBean(adsBean
					.getdPackageName().trim(), adsBean);
			AppInfoStore.saveApplyAdBean(adsBean
					.getdPackageName().trim(), applyBean);

			Intent intent = new Intent();
			intent.setClass(context, DownloadService.class);
			intent.putExtra("adview_url", adsBean.getAdLink());

			intent.putExtra("applyAdBean", applyBean);
			intent.putExtra("appId", applyBean.getAppId());
			info.setAdsBean(adsBean);
			info.setBundleId(adsBean.getdPackageName().trim());
			info.setStatus(0);
			info.setAppName(adsBean.getdAppName());
			intent.putExtra("appicon", adsBean.getdAppIcon());
			intent.putExtra("dAppInfo", info);
			context.startService(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 当页面加载成功，汇报当前页面中，所有广告impression上报
	 */
	public static void reportImpression(AdsBean adsBean,
			ApplyAdBean applyBean, String adString, String adInfoString,
			String vc) {
		// Only adsBean is checked; if applyBean is null, getContent returns "" and an empty report
		// is still sent.
		if (adsBean != null) {

			new Thread(new AdReportRunnable(getContent(adsBean,
					applyBean, adString, adInfoString, vc), SdkUtils.impressionUrl,
					false)).start();
		}
	}

	public static void setUserId(String userId) {
		AdWallRTBView.userId = userId;
	}

	/**
	 * 自定义样式回传ads id调用此方法，汇报点击并开始下载
	 * 
	 * @param ids
	 */
	public void clickAds(String ids) {
		// Compares ids exactly; every match gets a click report and a download-start report of
		// type 1, both in single-ad mode, so dpn is included. If nothing matches, nothing is
		// logged; the log line runs only when totalList or ids is null.
		if (totalList != null && ids != null) {
			for (int i = 0; i < totalList.size(); i++) {
				if (((AdsBean) totalList.get(i)).getIdAd().equals(
						ids)) {

					reportClick(context, (AdsBean) totalList.get(i),
							applyAdBean, null, null);
					reportAppDownload(context,
							1,
							(AdsBean) totalList.get(i),
							applyAdBean, null, null);

				}
			}
		} else {
			SdkUtils.log("没有找到对应的广告");
		}
	}

	/**
	 * Clears loaded ids and ads and drops the singleton. userId and WALL_TYPE are static and keep
	 * their values.
	 */
	public void destroy() {
		try {
			appIds = "";
			if (totalList != null) {
				totalList.removeAll(totalList);
				totalList = null;
			}
			mInstance = null;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取下载包的packageString,用于广告请求
	 * 
	 * @param list
	 * @return
	 */
	public String getAdPackageNameString(List list) {
		// Joins trimmed package names with commas. A comma is added only before a second or later
		// name that is kept, so skipped packages leave no empty entries.
		if (list == null || list.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		AdsBean ad = null;
		for (int i = 0; i < list.size(); i++) {
			ad = (AdsBean) list.get(i);
			String packageName = ad.getdPackageName().trim();
			// A package downloaded within the last five minutes is left out of the string.
			if (isLargeDownAppTime(packageName, 5)) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(packageName);
			}
		}
		return sb.toString();
	}

	/**
	 * 
	 * @param ads
	 * @return 返回AdsBean的内容id to string
	 */
	public String getAdString(List ads) {
		// Joins ad ids in list order with no trailing comma; this is the adString used for batch
		// impression reports.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < ads.size(); i++) {
			sb.append(((AdsBean) ads.get(i)).getIdAd());
			if (i != ads.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	public ApplyAdBean getApplyAdBean() {
		return applyAdBean;
	}

	/**
	 * Needs initApplyBean to have run on this instance, because it reads applyAdBean and
	 * retAdBean.
	 */
	public String getRequestInfo() {
		return getApplyInfoContent(applyAdBean, retAdBean);
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public void handlerMsgs(Message msg) {
		switch (msg.what) {
		case 0:
			Object[] objs = (Object[]) msg.obj;
			// A null payload is routed to notifyMsg with what 1, which leads to the failure branch
			// below.
			if (objs == null) {
				notifyMsg(1, 0, "OBJ IS NULL");
				break;
			}
			if (onAdListener != null)
				onAdListener.onReceivedAd((List) objs[0],
						msg.arg1, (ApplyAdBean) objs[1]);
			break;

		case 1:
			String msgStr = "";
			try {
				// A null element falls back to UNKNOW_ERROR. Because of finally,
				// onReceivedFailedAd runs even when the cast fails, and then it gets "".
				msgStr = ((Object[]) msg.obj)[0] == null ? null : String.valueOf(((Object[]) msg.obj)[0]);
				if (msgStr == null || msgStr.equals("")) {
					msgStr = "UNKNOW_ERROR";
				}
			} catch (Exception e) {

			} finally {
				if (onAdListener != null)
					onAdListener.onReceivedFailedAd(this,
							msgStr);
			}
			break;
		}

	}

	public void initApplyBean(String appId, int sdkType,
			int adWallPsitionId, int adwact, String appIds, String usrid) {
		// Both beans are recreated on every call, so retAdBean keeps no loaded ids except those in
		// the appIds argument.
		applyAdBean = new ApplyAdBean();
		retAdBean = new AdResponseBean();
		long time = (long) (System.currentTimeMillis() / 1000);
		applyAdBean.setAdWact(adwact);
		applyAdBean.setAdWallPositionId(adWallPsitionId);
		applyAdBean.setBundleId(context.getPackageName());
		applyAdBean.setAppName(SdkUtils.getAppName(context));
		applyAdBean.setAppId(appId);
		applyAdBean.setAppVer(SdkUtils.getAppVersion(context));
		applyAdBean.setSdkVer(SdkUtils.sdkVersion);
		applyAdBean.setSystem(SdkUtils.getSystemVersion());
		applyAdBean.setSdkType(sdkType);
		applyAdBean.setAdSize("720x112");
		applyAdBean.setIsTestMode(isTestMode ? 1 : 0);
		applyAdBean.setService(SdkUtils.getServiceProvider(context));
		applyAdBean.setTime(time);
		applyAdBean.setUuid(SdkUtils.getUuid(context));
		// The token is computed from the bean as it stands here, after the time and uuid are set.
		applyAdBean.setToken(getMd5Token(applyAdBean));
		applyAdBean.setResolution(null);
		applyAdBean.setRoute(2);
		try {
			// If encoding fails, the device type stays unset and the request continues.
			applyAdBean.setDevType(URLEncoder.encode(SdkUtils.getDevType(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			applyAdBean.setDevBrand(URLEncoder.encode(SdkUtils.getDevBrand(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		applyAdBean.setNetType(SdkUtils.getNetType(context));
		applyAdBean.setAdPosit(null);
		// 已获取过的广告id,用逗号分隔
		retAdBean.setLoadedAdIds(appIds);

		applyAdBean.setDevUse(SdkUtils.getDevUse(context));
		// With a null usrid the bean keeps whatever user id it starts with.
		if (usrid != null) {
			applyAdBean.setUserId(usrid);
		}
	}

	public void initRequestInfo(String appId, int sdkType,
			int adWallPsitionId, int adwact, String appIds, String usrid) {
		initApplyBean(appId, sdkType, adWallPsitionId, adwact, appIds,
				usrid);
	}

	/**
	 * 请求自定义积分墙，无UI显示
	 * 
	 * @param key
	 *            每个应用相应的唯一标识
	 * @param listener
	 *            接口回调
	 * @param dialog
	 *            邀请进度条
	 */
	public void requestCustomUIPointWall(String key,
			OnCustomUIListener listener, Dialog dialog) {
		// 请求积分墙时，wact设置为1
		getInstance(context).initRequestInfo(key,
				2, 3, 1,
				appIds, userId);

		// Cancelling a running task before starting a new one stops the earlier request's result
		// from reaching its callback after the newer request begins.
		if (asyncTaskUtil != null
				&& asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTaskUtil.cancel(true);

		}
		// The request runs with the singleton's request info. The dialog itself is not passed on;
		// only whether it is null sets the third argument.
		asyncTaskUtil = new AsyncRequestTask(this.context, null,
				getInstance(context).getRequestInfo(), SdkUtils.requestUrl,
				(dialog == null ? true : false), false, "res_mg",
				new CustomUICallback(this,
						listener));
		asyncTaskUtil.execute();

	}

	/**
	 * 打开彩票墙界面
	 * 
	 * @param key
	 *            每个应用相应的唯一标识
	 * @param showBack
	 *            是否显示返回键
	 */
	public void requestLotteryWall(String key, boolean showBack) {
		// Uses theme 3 by default.
		requestLotteryWall(key, showBack, 3);
	}

	/**
	 * 打开彩票墙界面
	 * 
	 * @param key
	 *            每个应用相应的唯一标识
	 * @param showBack
	 *            是否显示返回键
	 * @param theme
	 *            主题类型
	 */
	public void requestLotteryWall(String key, boolean showBack, int theme) {
		// Under the default point-wall setting this branch is skipped and the toast is shown
		// instead.
		if (WALL_TYPE == LOTTERYWALL_TYPE || WALL_TYPE == DEFAULT_TYPE) {
			Intent intent = new Intent(context, AdWallRTBActivity.class);
			intent.putExtra("sdkType", 3);
			intent.putExtra("appId", key);
			intent.putExtra("tm", showBack);
			intent.putExtra("theme", theme);
			intent.putExtra("clsName", clsName);
			// Stores appId and sdktype 3 in the dev preferences before the activity starts, so the
			// activity can read them.
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"dev", Context.MODE_PRIVATE)
					.edit();
			editor.putString("appId", key);
			editor.putInt("sdktype", 3);
			editor.commit();
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "该SDK不支持彩票墙业务", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 打开积分墙界面
	 * 
	 * @param key
	 *            每个应用相应的唯一标识
	 * @param showBack
	 *            是否显示返回键
	 */
	public void requestPointWall(String key, boolean showBack) {
		// Uses theme 3 by default.
		requestPointWall(key, showBack, 3);
	}

	/**
	 * 打开积分墙界面
	 * 
	 * @param key
	 *            每个应用相应的唯一标识
	 * @param showBack
	 *            是否显示返回键
	 * @param theme
	 *            主题类型
	 */
	public void requestPointWall(String key, boolean showBack, int theme) {
		if (WALL_TYPE == POINTWALL_TYPE || WALL_TYPE == DEFAULT_TYPE) {
			Intent intent = new Intent(context, AdWallRTBActivity.class);
			intent.putExtra("sdkType", 2);
			intent.putExtra("appId", key);
			intent.putExtra("tm", showBack);
			intent.putExtra("theme", theme);
			intent.putExtra("clsName", clsName);
			// Stores sdktype 2 for the point wall, alongside the appId.
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"dev", Context.MODE_PRIVATE)
					.edit();
			editor.putString("appId", key);
			editor.putInt("sdktype", 2);
			editor.commit();
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "该SDK不支持积分墙业务", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 配置在积分墙中是否显示总积分
	 * 
	 * @param isDisplay
	 */
	public void setDispalyTotalPoint(boolean isDisplay) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"dev", Context.MODE_PRIVATE)
				.edit();
		// Saved as isDisplayGold in the dev preferences that the wall screens share.
		editor.putBoolean("isDisplayGold", isDisplay);
		editor.commit();
	}

	public void setListenerName(Class cls) {
		// A null class leaves any earlier name in place.
		if (cls == null) {
			return;
		}
		setListenerName(cls.getName());
	}

	public void setListenerName(String clsName) {
		this.clsName = clsName;
	}

	/**
	 * 如果有不明白的地方，开启这里看LOG
	 * 
	 * @param isLogModel
	 */
	public void setLogMode(boolean isLogModel) {
		// Sets a static flag, so logging changes for the whole SDK, not just this instance.
		SdkUtils.logMode = isLogModel;
	}

	/**
	 * 默认情况下此类型的SDK应用可使用SDK提供的所有业务（广告墙、积分墙、彩票墙）
	 */
	public void setWallTypeDefault() {
		// Allows both walls, overriding the point-only setting made in the static block.
		WALL_TYPE = DEFAULT_TYPE;
	}

}
