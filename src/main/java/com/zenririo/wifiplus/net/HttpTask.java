/*
 * AsyncTask that performs one API request in the background from a ThreadMessage. ParamBuilder
 * wraps the message and builds an HttpRequest, and the URL is the test or production base joined
 * with the operate code's resource path. The request goes out as a GET with a query string or a
 * POST with a form body that SecuritySvc can encrypt. Except when no message is given, the outcome
 * is passed to HttpService.dispatchResult on the background thread before doInBackground returns,
 * so onPostExecute adds nothing.
 */
package com.zenririo.wifiplus.net;

import android.os.AsyncTask;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.net.codes.ParamBuilder;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.util.AppConfig;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.service.SecuritySvc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpTask extends AsyncTask<ThreadMessage, Object, HttpReturnMessage> {

	/**
	 * In milliseconds; used for both the connect timeout and the socket timeout of POST requests,
	 * while GET sets its own connect timeout.
	 */
	private static int timeout = 10000; // 10秒

	@Override
	protected final HttpReturnMessage doInBackground(ThreadMessage... params) {
		return executeRequest(params);
	}

	@Override
	protected final void onPostExecute(HttpReturnMessage result) {
		super.onPostExecute(result);
	}

	private HttpReturnMessage executeRequest(ThreadMessage...threadMessages){
		HttpReturnMessage receviceResult = new HttpReturnMessage();
		// With no message there is nothing to dispatch to, so a NullPointerException marker is
		// returned without any UI broadcast.
		if (threadMessages == null || threadMessages.length == 0) {
			receviceResult.setResultException(new NullPointerException());
			return receviceResult;
		}

		/**
		 * 先于请求任务的任务
		 */
		ThreadMessage threadMessage = threadMessages[0];
		

		// Only the first message is used; any further arguments to execute are ignored.
		ThreadMessage requestMessage;
		HttpRequest httpRequest = null;
		try {
			requestMessage = ParamBuilder.wrapLoginRequired(threadMessage);
			httpRequest = ParamBuilder.buildParams(requestMessage);
		} catch (Exception e) {
			// A build failure or null request returns a result carrying the error and dispatches it.
			receviceResult.setResultException(e);
			receviceResult.setThreadMessage(threadMessage);
			HttpService.dispatchResult(receviceResult);
			return receviceResult;
		}
		if (httpRequest == null) {
			receviceResult.setResultException(new NullPointerException());
			receviceResult.setThreadMessage(threadMessage);
			HttpService.dispatchResult(receviceResult);
			return receviceResult;
		}
			
		int baseHttpUrlId;
		// AppConfig picks which string resource supplies the base URL, test or production.
		if(AppConfig.isTestHttp()){
			baseHttpUrlId = R.string.i_base_test_http; // 测试
		}else{
			baseHttpUrlId = R.string.i_base_http; // 正式
		}
		
		httpRequest.url = AppUtils2.getString(baseHttpUrlId)
						+ requestMessage.getOperateCode().getResPath();
		
		httpRequest.message = requestMessage;
		// The result carries the wrapped request message rather than the caller's original, so
		// dispatchResult fills that one and chains from its next message.
		receviceResult.setThreadMessage(httpRequest.message);
		
		// 重组URL
		StringBuffer sBuffer = new StringBuffer(httpRequest.url);
		Map<String, String> params = httpRequest.params;
		switch (httpRequest.method) {
		case GET:
			getRequest(receviceResult, sBuffer, params);
			break;
		case POST:
			postRequest(receviceResult, sBuffer, params);
			break;
		case PUT:
			break;
		}

		HttpService.dispatchResult(receviceResult);
		return receviceResult;
	}

	/**
	 * A new DefaultHttpClient is created for each call and shut down in finally.
	 */
	private void postRequest(HttpReturnMessage receiveResult,
			StringBuffer baseUrl, Map<String, String> params) {
		HttpResponse response;
		log("url = " + baseUrl.toString());
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			URI uri = new URI(baseUrl.toString());

			HttpPost httpPost = new HttpPost(uri);
			// 添加参数
			Set<String> keys = params.keySet();
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			String paramsString = "";
			for (String key : keys) {
				// Builds a string such as "a=1&b=2&" with a trailing ampersand and unencoded
				// values; it feeds the log and the encrypted form.
				paramsString += key + "=" + params.get(key) + "&";
				pairs.add(new BasicNameValuePair(key, params.get(key)));
			}

			log("参数="+paramsString);
			
			/**
			 * 数据加密处理
			 */
			if (AppConfig.isSecurity()) {
				// In security mode the plain pairs are replaced by two fields: "request", holding
				// the encoded parameters with the trailing ampersand removed ("a=1&b=2&" becomes
				// "a=1&b=2"), and "SignId". With no parameters the body stays empty.
				pairs.clear();
				if(AppUtils2.isNotEmpty(paramsString)){
					String encodeParams = paramsString.substring(0,
							paramsString.length() - 1);

					paramsString = SecuritySvc.encode(encodeParams);
					pairs.add(new BasicNameValuePair("request", paramsString));
					pairs.add(new BasicNameValuePair("SignId", "4"));
					log("最后的形参是:" + pairs);
				}
			}
			
			// The pairs are form-encoded as UTF-8 into the POST body.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			log("传递参数的大小:" + httpPost.getEntity().getContentLength());

			client.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeout);

			// 获得结果
			response = client.execute(httpPost);
			// Content and success are set only for status 200 with a non-empty body. Any other
			// status leaves both the content and the exception null.
			if (response != null && response.getStatusLine() != null) {
				
				String responseData = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				log("responseCode=" + response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					if(AppUtils2.isNotEmpty(responseData)){
						/**
						 * 数据解密处理
						 */
						if (AppConfig.isSecurity()) {
							// Decoding happens only in security mode and only for a non-empty
							// body; a decode failure lands in the catch below.
							responseData = SecuritySvc.decode(responseData);
							log("解密后的responseData" + responseData);
						}
	
						receiveResult.setResultContent(responseData);
						receiveResult.setSuccess(true);
					}
				}
			}
		} catch (Exception e) {
			// Any exception becomes the result's exception. The return still runs the finally
			// block.
			receiveResult.setResultException(e);
			log(e.toString());
			return;
		} finally {
			// Shutting down releases the connections of this per-call client.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Appends the parameters as an unencoded query string, so {a=1, b=2} becomes "?a=1&b=2". The
	 * order follows the map's iteration.
	 */
	private static void getRequest(HttpReturnMessage receiveResult,
			StringBuffer baseUrl, Map<String, String> params) {
		if (params != null && params.size() > 0) {

			baseUrl.append("?");
			Set<String> keys = params.keySet();
			boolean first = true;
			for (String key : keys) {
				String value = params.get(key);
				// 参数之间用&分隔
				if (!first) {
					baseUrl.append("&");
				}
				first = false;
				baseUrl.append(key).append("=").append(value);
			}
		}
		try {
			URL url = new URL(baseUrl.toString());

			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("GET");
			urlConn.setDoOutput(false);
			urlConn.setDoInput(true);
			// Only the connect timeout is set here, at 6 seconds; no read timeout is set.
			urlConn.setConnectTimeout(6000);
			urlConn.setRequestProperty("Content-Type",
					"text/xml; charset=\"utf-8\"");
			urlConn.connect();

			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				String responsText = readResponse(urlConn);
				receiveResult.setResultContent(responsText);
			}
			// Success is set once the response code is read, even for a non-200 status, where the
			// content stays null.
			receiveResult.setSuccess(true);
			urlConn.getInputStream().close();
			urlConn.disconnect();
		} catch (IOException e) {
			receiveResult.setResultException(e);
		} catch (Exception e) {
			receiveResult.setResultException(e);
		}
	}

	/**
	 * 读取Http请求额返回值
	 * 
	 * @throws IOException
	 */
	private static String readResponse(HttpURLConnection urlConn) throws IOException {
		InputStream ins = urlConn.getInputStream();
		BufferedReader bfr = new BufferedReader(new InputStreamReader(ins,
				"utf-8"));
		StringBuffer strBfr = new StringBuffer();
		String line = null;
		// readLine strips line breaks, so the lines are joined with no separator.
		while ((line = bfr.readLine()) != null) {
			strBfr.append(line);
		}
		bfr.close();
		return strBfr.toString();
	}

	private void log(String msg) {
		LogUtil.debug(getClass().getSimpleName(), msg);
	}

}
