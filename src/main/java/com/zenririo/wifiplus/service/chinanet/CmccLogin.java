/*
 * Logs a device in and out of a captive Wi-Fi portal by fetching pages and posting HTML forms
 * through jsoup. login first calls probeConnection on an outside page. If that page loads, the
 * network is already open. If not, the first form on the portal page is filled with USER and PWD
 * and posted by postForm, and the reply's hidden "cmcccs|login_res|code|" comment is mapped to a
 * status code. On success the logout form found in the reply is kept in logoutForm and stored
 * through FormDomainData, so logOutCMCC can post it later, or tryLogOutPreviousForm can replay the
 * stored copy. All state is static and shared between calls: loginForm, logoutForm, the probe
 * retry counter and lastErrorCode.
 */
package com.zenririo.wifiplus.service.chinanet;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTH;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTHING;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_HTML_FAILED;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_HTML_NULL;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_LOCKED;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NOMONEYE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NO_WLAN;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OTHER_ONLINE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OVER_TRAFFIC;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_PWD_ERROR;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_THREEDEVICE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_TIME_OUT;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNKNOW_CODE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_SUCCESS;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_HTML_FAILED;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_HTML_NULL;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_SUCCESS;

import android.annotation.SuppressLint;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.FormDomainData;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.CMCCErrorDomain;
import com.zenririo.wifiplus.domain.ConnHtmlDomain;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.FormDomain;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 中国移动（CMCC）门户的登录与登出。
 * 登录成功后的返回特征<!--cmcccs|login_res|0|-->，成功后把登出的form存储到本地。
 */
public final class CmccLogin extends BaseObject {
	/**
	 * Form parsed from the most recent portal page. tryLogOutPreviousForm copies its wlanacname
	 * and wlanuserip into the stored logout form.
	 */
	private static FormDomain loginForm;
	/**
	 * Logout form taken from the last successful login reply. It is null until then, and it is
	 * cleared again after a logout whose reply parses to error code 0.
	 */
	private static FormDomain logoutForm;
	/**
	 * Recursion counter shared by every probeConnection retry path. It is reset to 0 when the
	 * probe reaches its normal end or gives up after exceptions.
	 */
	private static int retryCount = 0;
	/**
	 * Status written by login and also by probeConnection, parseErrorDomain and postForm. It
	 * survives between calls, and login reports it whenever an early step fails without setting a
	 * more specific code.
	 */
	private static int lastErrorCode = STATUS_SUCCESS;
	static {
		fillLogTag(new CmccLogin());
	}

	/*********************************** core code *********************************************/
	/**
	 * 登出CMCC
	 */
	public static boolean logOutCMCC() {
		boolean mIsOffLine = true;
		debugLog("logOutCMCCSH");
		if (logoutForm == null) {
			// 没有本次的登出form时，尝试用本地存储的form登出
			if (tryLogOutPreviousForm()) {
				FormDomainData.setCmccNotLoginoutForm(null);
				logoutForm = null;
				mIsOffLine = true;
			} else {
				mIsOffLine = false;
			}
		} else {
			if (logoutForm != null) {
				try {
					ConnHtmlDomain html_ret = postForm(
							logoutForm.getAction(),
							logoutForm.getParamsMap());
					CMCCErrorDomain logoutErrorDomain = parseErrorDomain(html_ret
							.getContent());
					// Only a parsed code of 0 means offline. Any other code, or an exception from
					// the post, keeps logoutForm so a later call can try again.
					mIsOffLine = logoutErrorDomain.getErrorCode() == 0;
				} catch (Exception e) {
					mIsOffLine = false;
				}
				// 无登出异常便清空本地
				if (mIsOffLine) {
					debugLog("CMCC断开成功...");
					FormDomainData.setCmccNotLoginoutForm(null);
					logoutForm = null;
				}
			}
		}
		return mIsOffLine;
	}

	/**
	 * 登录CMCC
	 * 
	 * @param cardnumber 卡号
	 * @param passw 加密的卡密
	 */
	@SuppressLint("DefaultLocale")
	public static ConnectionResult login(String cardnumber, String passw) {

		debugLog("解密前的卡号：" + cardnumber);
		// The password is decoded only when non-empty; an empty password is posted unchanged.
		if (!AppUtils2.isEmpty(passw)) {
			passw = SecuritySvc.decode(passw);
		}
		DebugLogger.logCardNumber(cardnumber);
		debugLog("解密后的卡号：" + cardnumber);
		// The result starts as not connected and carries lastErrorCode, so each early return below
		// reports what the probe left there unless it sets its own code.
		ConnectionResult connLinkInfoDomain = new ConnectionResult();
		connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
		connLinkInfoDomain.setConnStatus(false);
		ConnHtmlDomain connHtmlDomain = probeConnection();
		if (connHtmlDomain != null) {
			String content = connHtmlDomain.getContent();
			// Probe content containing "baidu" means the request was not redirected to the portal.
			// The device is already online, so the result is marked connected with normalConn
			// false and no login is posted.
			if (AppUtils2.isNotEmpty(content) && content.contains("baidu")) {
				debugLog("测试连接成功");
				connLinkInfoDomain
						.setLinkageRecordErrorCode(STATUS_TEST_WIFI_SUCCESS);
				connLinkInfoDomain.setConnStatus(true);
				connLinkInfoDomain.setNormalConn(false);
				// 测试当前 cmcc网络，baidu.com 测试成功
				StatEvents.logCmccTestSuccess();
				return connLinkInfoDomain;
			}
		}

		if (connHtmlDomain == null) {
			StatEvents.logParseCmccLoginHtmlFail();
			connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
			return connLinkInfoDomain;
		}
		// No form means the probe could not read the portal page or used up its retries. In that
		// case lastErrorCode holds the status probeConnection set.
		FormDomain domain = connHtmlDomain.getFormDomain();// 登录页中的form
		if (domain == null) {
			StatEvents.logParseCmccLoginHtmlFail();
			connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
			return connLinkInfoDomain;
		}
		HashMap<String, String> params = domain.getParamsMap();
		if (params == null) {
			connLinkInfoDomain
					.setLinkageRecordErrorCode(STATUS_TEST_WIFI_HTML_FAILED);
			return connLinkInfoDomain;
		}
		// The card number and decoded password replace whatever USER and PWD values the page
		// carried; every other field is posted as parsed.
		params.put("USER", cardnumber);
		params.put("PWD", passw);
		ConnHtmlDomain ret_html;
		// Kept so that tryLogOutPreviousForm can later copy wlanacname and wlanuserip from it.
		loginForm = domain;

		String action = "";
		try {
			action = domain.getAction();
			if (AppUtils2.isEmpty(action)) {
				StatEvents.logLoginCmccNoAction();
				connLinkInfoDomain
						.setLinkageRecordErrorCode(STATUS_TEST_WIFI_HTML_FAILED);
				return connLinkInfoDomain;
			}
			// IllegalArgumentException is caught because Jsoup.connect rejects a malformed action
			// URL that way. HTTP error statuses and timeouts arrive as IOException.
			ret_html = postForm(action, params);
		} catch (IOException | IllegalArgumentException e) {
			// 网络异常统一记为4001
			lastErrorCode = STATUS_LOGIN_WIFI_EXCEPTION;
			connLinkInfoDomain.setConnStatus(false);
			connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
			connLinkInfoDomain
					.setErrMsg(AppUtils2.getString(R.string.error_netwokerror));
			ret_html = null;
		}
		// Only the catch above leaves ret_html null, and it has already set lastErrorCode to the
		// network-exception status.
		if (ret_html == null) {
			connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
			return connLinkInfoDomain;
		}

		String content = ret_html.getContent();
		if (AppUtils2.isEmpty(content)) {
			connLinkInfoDomain
					.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_HTML_NULL);
			return connLinkInfoDomain;
		}

		CMCCErrorDomain errorDomain = parseErrorDomain(content);

		String errStr = errorDomain.getMsg();
		String source = errorDomain.getSourceError();
		// Example: the hidden comment "cmcccs|login_res|3|A|B|" gives msg "AB", and errMsg becomes
		// the card number, then "/AB/", then the whole comment text. When either part is missing,
		// only msg is used.
		if (!AppUtils2.isEmpty(errStr) && !AppUtils2.isEmpty(source)) {
			connLinkInfoDomain.setErrMsg(new StringBuilder(String.valueOf(cardnumber))
					.append("/").append(errStr).append("/").append(source)
					.toString());
		} else {
			connLinkInfoDomain.setErrMsg(errStr);
		}
		DebugLogger.logLoginResponse(content);
		if (AppUtils2.isEmpty(content)) {
			lastErrorCode = STATUS_LOGIN_WIFI_HTML_NULL;
			connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
		} else {
			// Codes are matched as substrings that include the trailing "|", so "login_res|1|"
			// cannot match inside "login_res|107|". Success is tested first, and among failures
			// the first branch whose text appears wins; for example, 107 maps to the three-device
			// status.
			if (content.contains("cmcccs|login_res|0|")) {
				// 登录成功 0
				connLinkInfoDomain.setConnStatus(true);
				connLinkInfoDomain.setNormalConn(true);
				// The first form in the success reply becomes the logout form. It is stored at
				// once so tryLogOutPreviousForm can still use it when logoutForm is gone.
				logoutForm = fetchLoginForm(content, new String[] { "loginform" });
				FormDomainData.setCmccNotLoginoutForm(logoutForm);
				debugLog("把本次登出的form存储到本地" + logoutForm);
				lastErrorCode = STATUS_SUCCESS;
				connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
			} else {
				connLinkInfoDomain.setConnStatus(false);
				connLinkInfoDomain.setErrorSource(errorDomain.toString());
				// 按门户返回的login_res码映射错误码
				if (content.contains("cmcccs|login_res|2|")
						|| content.contains("cmcccs|login_res|1002|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_NOMONEYE;
				} else if (content.contains("cmcccs|login_res|7|")
						|| content.contains("cmcccs|login_res|107|")
						|| content.contains("cmcccs|login_res|1007|")
						|| content.contains("cmcccs|login_res|117|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_THREEDEVICE;
				} else if (content.contains("cmcccs|login_res|3|")
						|| content.contains("cmcccs|login_res|103|")
						|| content.contains("cmcccs|login_res|1003|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_PWD_ERROR;
				} else if (content.contains("cmcccs|login_res|111|")
						|| content.contains("cmcccs|login_res|1111|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_OVER_TRAFFIC;
				} else if (content.contains("cmcccs|login_res|15|")
						|| content.contains("cmcccs|login_res|110|")
						|| content.contains("cmcccs|login_res|1110|")
						|| content.contains("cmcccs|login_res|1999|")
						|| content.contains("cmcccs|login_res|other|")
						|| content.contains("cmcccs|login_res|999|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_AUTH;
				} else if (content.contains("cmcccs|login_res|105|")
						|| content.contains("cmcccs|login_res|1105|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_TIME_OUT;
				} else if (content.contains("cmcccs|login_res|1|")
						|| content.contains("cmcccs|login_res|21|")
						|| content.contains("cmcccs|login_res|1001|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_NO_WLAN;
				} else if (content.contains("cmcccs|login_res|17|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_AUTHING;
				} else if (content.contains("cmcccs|login_res|109|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_LOCKED;
				} else if (content.contains("cmcccs|login_res|106|")) {
					lastErrorCode = STATUS_LOGIN_WIFI_OTHER_ONLINE;
				} else {
					lastErrorCode = STATUS_LOGIN_WIFI_UNKNOW_CODE;
					// 无法识别的结果时再测试网络，能上网即视为已连接
					if (NetworkChecker.testConnection()) {
						connLinkInfoDomain.setConnStatus(true);
						connLinkInfoDomain.setNormalConn(true);
						lastErrorCode = STATUS_SUCCESS;
					}
				}
				connLinkInfoDomain.setLinkageRecordErrorCode(lastErrorCode);
				// The log key is the raw code text followed by the parsed integer. For example,
				// "3" gives "33", and an unparsable "x" gives "x-1".
				String logStr = errorDomain.getCode()
						+ String.valueOf(errorDomain.getErrorCode());
				DebugLogger.logLoginErrorCode(logStr);
			}
			debugLog("loginoutForm=" + logoutForm);
		}
		return connLinkInfoDomain;
	}

	/*********************************** helper method *********************************************/
	/**
	 * 用本地存储的登出form登出，wlanacname和wlanuserip取自本次登录的form
	 */
	private static boolean tryLogOutPreviousForm() {
		boolean isLogoutSuccess = false;
		// The stored logout form may come from an earlier session, so its network fields are
		// refreshed from this session's loginForm before posting.
		FormDomain localForm = FormDomainData.getCmccNotLoginoutForm();
		debugLog("从本地获取form:" + localForm);
		if (localForm != null) {
			HashMap<String, String> params = localForm.getParamsMap();
			if (params != null) {
				if (loginForm != null) {
					HashMap<String, String> loginFormParams = loginForm
							.getParamsMap();
					if (loginFormParams != null) {
						// If loginForm lacks one of these keys, get returns null and that null
						// value is put into the posted parameters.
						params.put("wlanacname",
								loginFormParams.get("wlanacname"));
						params.put("wlanuserip",
								loginFormParams.get("wlanuserip"));
					}
				}
				try {
					debugLog("准备登出上次没成功的form" + localForm);
					// Any exception, including a null or malformed action URL rejected by
					// Jsoup.connect, counts as a failed logout rather than escaping to logOutCMCC.
					CMCCErrorDomain logoutErrorDomain = parseErrorDomain(postForm(
							localForm.getAction(), params).getContent());
					isLogoutSuccess = logoutErrorDomain.getErrorCode() == 0 ? true
							: false;
				} catch (Exception e) {
					debugLog(e.toString());
					isLogoutSuccess = false;
				}
			}
		}
		return isLogoutSuccess;
	}

	/**
	 * 测试连接：能访问百度时返回其内容，否则解析登录页中的form
	 */
	private static ConnHtmlDomain probeConnection() {
		ConnHtmlDomain connHtmlDomain = new ConnHtmlDomain();
		try {
			Connection connr = Jsoup
					.connect("http://m.baidu.com");
			Connection connection = connr.followRedirects(true);
			connection.timeout(10000);
			// The current time in milliseconds is sent as a query parameter, so each probe request
			// URL differs from the last.
			connection.data("time1", "" + System.currentTimeMillis());
			connection.header("User-Agent", "G3WLAN");
			connection.header("Accept", "*/*");
			connection.header("Accept-Language", "zh-cn");
			Document response = connection.get();
			if (response == null) {
				if (retryCount < 3) {
					retryCount++;
					return probeConnection();
				} else {
					StatEvents.logCmccLoginHtmlNull();
					lastErrorCode = STATUS_TEST_WIFI_HTML_NULL;
					return connHtmlDomain;
				}
			}
			debugLog(response.toString());
			String body = "";

			// The body's inner HTML is trimmed. The word "baidu" anywhere in it counts as reaching
			// the outside page.
			if (response.body() != null) {
				body = response.body().html().trim();
			}
			debugLog(body.contains("baidu") ? "测试连接成功" : "测试连接失败");
			if (body.contains("baidu")) {
				connHtmlDomain.setContent(body);
			} else {
				String strResponse = response.toString();
				if (strResponse != null) {
					// 还原转义的html，并恢复被注释掉的USER输入框
					strResponse = strResponse.replace("&gt;", ">")
							.replace("&quot;", "\"").replace("&lt;", "<")
							.replace("<noframes>", "")
							.replace("</noframes>", "")
							.replace("<!-- <input type=\"hidden\" name=\"USER\" value=\"\"> -->","<input type=\"hidden\" name=\"USER\" value=\"\">");

					// Re-parsing the unescaped text turns markup that was escaped or inside
					// noframes, which jsoup keeps as raw text, into real elements that
					// parseLoginForm can select.
					response = Jsoup
							.parse(strResponse);
				}
				FormDomain domain = parseLoginForm(response,
						new String[] { "loginform" });
				connHtmlDomain.setFormDomain(domain);
				// A portal page without any form is fetched again, up to three times while
				// retryCount is below 3. After that lastErrorCode becomes the HTML-failed status
				// and the form-less result goes back to login.
				if (domain == null) {
					if (retryCount < 3) {
						retryCount++;
						return probeConnection();
					} else {
						lastErrorCode = STATUS_TEST_WIFI_HTML_FAILED;
					}
				}
				DebugLogger.logProbeResponse(strResponse);
			}
		} catch (Exception e) {
			debugLog(e.toString());
			// The counter is shared with the other retry paths. Starting from 0, a first exception
			// makes it 1 and retries, and a second makes it 2 and stops. If earlier retries
			// already raised the counter, an exception stops at once.
			if (++retryCount < 2) {
				return probeConnection();
			} else {
				retryCount = 0;
				StatEvents.logConnCmccException();
				lastErrorCode = STATUS_TEST_WIFI_EXCEPTION;
			}
		}
		// Resetting here gives the next login a full retry allowance.
		retryCount = 0;
		return connHtmlDomain;
	}

	/**
	 * 从CMCC返回的页面中解析出错误信息 //--><!--cmcccs|login_res|0|-->
	 * 
	 * @param input
	 * @return
	 */
	private static CMCCErrorDomain parseErrorDomain(String input) {
		// The regex's ".*" is greedy but does not cross line breaks, so the captured group runs to
		// the last "-->" on the same line.
		CMCCErrorDomain errorDomain = new CMCCErrorDomain();
		if (!AppUtils2.isEmpty(input)) {
			errorDomain.setSource(input);
			String reg = "<!--(cmcccs\\|.*)-->";
			Pattern pt = Pattern.compile(reg);
			Matcher m = pt.matcher(input);
			if (m.find()) {
				if (m.groupCount() > 0) {
					String errorSource = m.group(1);
					errorDomain.setSourceError(errorSource);
					String[] results = errorSource.split("\\|");
					// At least five "|" fields are needed; "cmcccs|login_res|0|" splits into
					// three. For shorter comments only sourceError is set, and code, msg and
					// action keep CMCCErrorDomain's defaults.
					if (results.length > 4) {
						errorDomain.setMsg(results[3] + results[4]);
						String errorCodeStr = results[2];
						int errorCode = -1;
						if (AppUtils2.isNotEmpty(errorCodeStr)) {
							try {
								errorCode = Integer.parseInt(errorCodeStr);
							} catch (NumberFormatException e) {
									errorCode = -1;
							}
						} else {
							// Example: "cmcccs|login_res||A|B|" has an empty code field, so
							// errorCode stays -1 and the shared lastErrorCode becomes the
							// HTML-failed status.
							lastErrorCode = STATUS_LOGIN_WIFI_HTML_FAILED;
						}
						errorDomain.setCode(errorCodeStr);
						errorDomain.setErrorCode(errorCode);
						errorDomain.setAction(results[1]);
					}
				}
			}

			// 上线人数已经超过3个
			if (107 == errorDomain.getErrorCode()) {
				errorDomain.setMsg("使用的设备已经超过3个");
			}
			debugLog("错误码是" + errorDomain);
		}
		return errorDomain;
	}

	/**
	 * Parses a reply with an empty base URI and returns its first form, or null when the HTML is
	 * null, cannot be parsed or holds no form.
	 */
	private static FormDomain fetchLoginForm(String html, String[] tagAttrs) {
		FormDomain domain = null;

		Document doc = null;
		try {
			if (html != null) {
				doc = Parser.parse(html, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (doc != null) {
			domain = parseLoginForm(doc, tagAttrs);
		}
		return domain;
	}

	/**
	 * Posts the parameters as form fields with the "G3WLAN" agent and a 15-second timeout. The
	 * returned domain carries content only when a document came back.
	 */
	private static ConnHtmlDomain postForm(String action,
			HashMap<String, String> params) throws IOException {
		ConnHtmlDomain connHtmlDomain = new ConnHtmlDomain();
		Connection connection = Jsoup
				.connect(action);
		connection.data(params);
		connection.userAgent("G3WLAN");
		connection.timeout(15000);
		Document response = connection.post();
		if (response == null) {
			// With no document, the status becomes HTML-null, unless NetworkChecker finds the
			// network reachable, in which case it becomes success.
			lastErrorCode = STATUS_LOGIN_WIFI_HTML_NULL;
			// 无响应但网络可用时视为已连接
			if (NetworkChecker.testConnection()) {
				lastErrorCode = STATUS_SUCCESS;
				StatEvents.logWifiSafety();
			}
		} else {
			String response_html = response.html();
			connHtmlDomain.setContent(response_html);
			debugLog("httpPostbyJSoup:" + connHtmlDomain);
		}

		return connHtmlDomain;
	}

	private static FormDomain parseLoginForm(Document document,
			String[] tagAttrs) {
		FormDomain domain = null;

		// Only the first form in document order is read, and the tagAttrs set is built but not
		// consulted when choosing it.
		Elements forms = document.select("form");// 取得所有form标签
		Iterator<Element> formIterator = forms
				.iterator();

		Set<String> attrSet = new HashSet<String>();
		for (String attr : tagAttrs) {
			attrSet.add(attr);
		}

		if (formIterator.hasNext()) {
			// 只取第一个form
			Element form = formIterator.next();

			domain = new FormDomain();

			// The action is the raw attribute text, not resolved against the page address.
			String action = form.attr("action");
			domain.setAction(action);

			Elements inputs = form.select("input");

			HashMap<String, String> params = new HashMap<String, String>();
			for (Element input : inputs) {
				// jsoup's attr returns an empty string for an absent attribute, so an input with
				// no type is kept like a text field; only button and checkbox inputs are dropped.
				String type = input.attr("type");
				// 跳过没有type的、button和checkbox类型的input
				if (type == null || type.equals("button") || type.equals("checkbox")) {
					continue;
				}
				String value = input.attr("value");
				String name = input.attr("name");
				// Inputs with blank names are skipped. When two inputs share a name, the later
				// one's value wins, and a missing value is stored as an empty string.
				if (name != null && !"".equals(name.trim())) {
					params.put(name, value);
				}
			}

			domain.setParamsMap(params);
		}
		return domain;
	}
}
