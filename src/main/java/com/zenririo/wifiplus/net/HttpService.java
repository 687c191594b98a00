/*
 * Android service that listens for the send-HTTP broadcast action for as long as it exists. Its
 * static dispatchResult is where HttpTask hands finished requests. dispatchResult parses the JSON
 * reply into the ThreadMessage, offers the result to a chain of response handlers, marks failures
 * with a network-error code, and broadcasts the message to the UI. It then starts the chained
 * follow-up request, but only after a successful reply.
 */
package com.zenririo.wifiplus.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.net.response.CardResponseHandler;
import com.zenririo.wifiplus.net.response.GeneralResponseHandler;
import com.zenririo.wifiplus.net.response.SyncLinkageRecordHandler;
import com.zenririo.wifiplus.net.response.TicketOrderResponseHandler;
import com.zenririo.wifiplus.net.response.UserResponseHandler;
import com.zenririo.wifiplus.net.response.WifiResponseHandler;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.ui.base.BaseApp;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class HttpService extends Service {

	public static String TAG = HttpService.class.getSimpleName();

	/**
	 * Created together with the service; onCreate registers it and onDestroy unregisters it, so it
	 * receives broadcasts only while the service exists.
	 */
	private BroadcastReceiver receiver = new HttpActionReceiver(this); // 接收发送数据的指令广播
	private IntentFilter intentFilter;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it is used only in started
		// form.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		log("MyService:onCreate");

		intentFilter = new IntentFilter();
		intentFilter.addAction(getString(R.string.action_send_http_service));

		if (intentFilter != null && receiver != null)
			registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		if (intentFilter != null && receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public final void log(String msg) {
		LogUtil.debug(getClass().getSimpleName(), msg);
	}

	/**
	 * The result's ThreadMessage must be non-null, because its setters are called without a check
	 * on the parse, error and broadcast paths. The method runs on the caller's thread, which for
	 * HttpTask is the background thread.
	 */
	public static void dispatchResult(HttpReturnMessage receviceResult) {

		if (receviceResult != null) {
			ThreadMessage receviceThreadMessage = receviceResult.getThreadMessage();
			/**
			 * 接口返回的是JSON格式字符串
			 */
			String content = receviceResult.getResultContent();
			if(!AppUtils2.isEmpty(content)){
				// A literal "error" body, in any case, is a failure with an empty code and
				// message, and no JSON parsing is tried.
				if("error".equalsIgnoreCase(content)){
					receviceThreadMessage.setReceviceIsSucces(false);
					receviceThreadMessage.setReceviceMessage("");
					receviceThreadMessage.setReceviceIJetCode("");
					receviceThreadMessage.setReceviceJsonContent(content);
				}else{
					String iRet="";
					String errMsg="";
					JSONObject object;
					try {
						object = new JSONObject(content);
						// Example: {"iRet":"1"} gives code "1", success true and an empty message.
						// {"iRet":"0","errMsg":"x"} gives success false and message "x".
						iRet = object.getString("iRet");
						if("1".equals(iRet)){ // 成功
							
						}else{
							errMsg = object.getString("errMsg");
						}
					} catch (JSONException e) {
						// Any missing key or invalid JSON ends here with an empty code and
						// therefore success false. This includes a non-"1" reply that lacks
						// errMsg, whose already read iRet is discarded.
						iRet = "";
					}
					

					receviceThreadMessage.setReceviceIJetCode(iRet);
					receviceThreadMessage.setReceviceIsSucces("1".equals(iRet));
					receviceThreadMessage.setReceviceMessage(errMsg);
					receviceThreadMessage.setReceviceJsonContent(content);

					LogUtil.debug(HttpService.TAG, "isSuccess=" + iRet);
				}
				
			}
			// With an empty body the ThreadMessage fields are left untouched, but the handlers
			// still run when there is no exception.
			if (receviceResult != null && (receviceResult.getResultException() == null)) {
				LogUtil.debug(HttpService.TAG, "receiveResult  成功");
				// 对返回的消息 进行分类处理
				if (!UserResponseHandler.handleResponse(receviceResult) // 用户 相关请求
						&& !GeneralResponseHandler.handleResponse(receviceResult) // 一些常用的请求
						&& !TicketOrderResponseHandler.handleTicketOrderResponse(receviceResult) // 车票、订单 相关请求
						&& !SyncLinkageRecordHandler.handleLinkageRecordSync(receviceThreadMessage, receviceResult) // 联动记录 相关请求
						&& !CardResponseHandler.handleCardResponse(receviceResult) // 油卡 相关请求
						){
					// Reached only when every handler above returned false. They are tried in the
					// written order and the first true stops the chain, so a handler placed
					// earlier takes precedence.
					WifiResponseHandler.handleResponse(receviceResult); // Wifi 相关请求
				}
			} else {
				// 打loge
				if (receviceResult.getResultException() != null) {
					String eMessage = "receiveResult 失败 e=" + receviceResult.getResultException().getMessage();
					LogUtil.debug(HttpService.TAG, eMessage);
				}
				Exception e = receviceResult.getResultException();
				if(e!=null){
					if (e.getClass() == SocketTimeoutException.class
							|| e.getClass() == ConnectException.class
							|| e.getClass() == UnknownHostException.class
							|| e.getClass() == SocketException.class
							|| e.getClass() == ParserConfigurationException.class
							|| e.getClass() == SAXException.class) {
					}
					else if(e.getClass() == NullPointerException.class){
						
					}else{
						
					}
				}
				// Every failure path, whatever the exception class, ends by putting the
				// network-error string id on the message.
				receviceThreadMessage.setErrorCode(R.string.error_netwokerror);
			}
			/**
			 * 发送数据到Acitivty 中
			 */
			Intent action = new Intent(BaseApp.appContext.getString(R.string.action_send_ui));
			// Sent on success and on failure alike; UI receivers must read the extra under this
			// exact key.
			action.putExtra("intent_revice_ui", receviceThreadMessage);
			BaseApp.appContext.sendBroadcast(action);

			// 接着处理有依赖关系的任务
			ThreadMessage nextThreadMessage = receviceThreadMessage.getNextProcessThreadMessage();
			// The follow-up runs only when the server reply set success and no exception occurred;
			// on failure it stays attached and is not started.
			if (nextThreadMessage != null // 存在下一个任务
					&& receviceResult != null // 结果存在
					&& receviceResult.getResultException() == null // 无异常
					&& receviceThreadMessage != null // receviceThreadMessage 存在
					&& receviceThreadMessage.isReceviceIsSucces()) {
				// Clearing the link after starting stops the same follow-up from being started
				// twice if this message is dispatched again. The next request starts only from
				// within this dispatch, so chained requests run one after another.
				new HttpTask().execute(nextThreadMessage);
				receviceThreadMessage.setNextProcessThreadMessage(null);
			}
		}
	}
}
