/*
 * Logs a device into a captive Wi-Fi portal. login first fetches a test page through netReady. If
 * that page lacks the marker text, findLoginForm walks the returned portal page, posting
 * intermediate forms until one named loginform appears. login then puts USER and PWD into that
 * form's parameters, posts it, and maps the status comment in the reply to a linkage record code,
 * using parseErrorDomain and substring checks. The two static fields are shared across calls, and
 * each login overwrites them.
 */
package com.zenririo.wifiplus.service.chinanet;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTH;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_HTML_NULL;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NOMONEYE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NO_WLAN;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OVER_TRAFFIC;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_PWD_ERROR;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_THREEDEVICE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_TIME_OUT;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNKNOW_CODE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_SUCCESS;

import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.FormDomainData;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.CMCCErrorDomain;
import com.zenririo.wifiplus.domain.ConnHtmlDomain;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.FormDomain;
import com.zenririo.wifiplus.service.SecuritySvc;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortalConnector extends BaseObject {

	/**
	 * 最后一次填入账号密码的登录表单、登录成功后从结果页面解析出的表单
	 */
	private static FormDomain lastInputForm, lastSubmitForm;

	/**
	 * 使用账号和加密的卡密（先解密，同CmccLogin）提交门户登录表单，返回连接结果
	 */
	public static ConnectionResult login(String linkAccount, String linkPassword) {
		// The password arrives encoded and is decoded before use. An empty one is posted
		// unchanged.
		if (!AppUtils2.isEmpty(linkPassword)) {
			linkPassword = SecuritySvc.decode(linkPassword);
		}
		// The result starts as a failure, so every early return below reports connStatus false
		// unless a branch sets it.
		ConnectionResult retCode = new ConnectionResult();
		retCode.setConnStatus(false);
		ConnHtmlDomain connHtmlDomain = netReady();
		if (connHtmlDomain != null) {
			String contentHtml = connHtmlDomain.getContent();
			// 测试页面已能打开，无需登录
			if (AppUtils2.isNotEmpty(contentHtml)
					&& contentHtml.contains("baidu")) {
				debugLog("测试连接成功");
				// NormalConn false marks that the network was already open, as opposed to the true
				// set after a portal login.
				retCode.setConnStatus(true);
				retCode.setNormalConn(false);
				return retCode;
			}
		}

		// 如果需要登陆
		if (connHtmlDomain != null) {
			FormDomain formDomain = connHtmlDomain.getFormDomain();
			// 发送登陆包
			if (formDomain != null) {
				// The map is null when findLoginForm never matched a form name, because it only
				// sets the map on a name match, so there is nothing to submit.
				HashMap paramsHashMap = formDomain.getParamsMap();
				if (paramsHashMap == null) {
					return retCode;
				} else {
					// These overwrite any USER and PWD values taken from the page's hidden inputs.
					paramsHashMap.put("USER", linkAccount);
					paramsHashMap.put("PWD", linkPassword);

					PortalConnector.lastInputForm = formDomain;
					ConnHtmlDomain htmlLoginData = null;
					try {
						String actionUrl = formDomain.getAction();
						debugLog("Action url:" + actionUrl);
						debugLog("HashMap:" + paramsHashMap.keySet());
						// 发送 登陆请求
						htmlLoginData = new ConnHtmlDomain();
						// The post uses redirects and a 15 second timeout. An unreachable host or
						// a malformed action URL ends in one of the catches below.
						Connection connection = Jsoup.connect(actionUrl);
						connection.data(paramsHashMap);
						connection.userAgent("G3WLAN");
						connection.followRedirects(true);
						connection.timeout(15000);
						Document document1 = connection.post();
						if (document1 != null) {
							htmlLoginData.setContent(document1.toString());
							debugLog("httpPostbyJSoup:" + htmlLoginData);
						}
					} catch (IOException e) {
						htmlLoginData = null;
					} catch (IllegalArgumentException e) {
						htmlLoginData = null;
					}
					// A failed post is reported as STATUS_LOGIN_WIFI_HTML_NULL, with connStatus
					// still false.
					if (htmlLoginData == null) {
						retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_HTML_NULL);
						return retCode;
					} else {
						// 分析登录的结果
						String results = htmlLoginData.getContent();
						// msg joins the fourth and fifth pipe fields of the status comment.
						CMCCErrorDomain errorDomain = parseErrorDomain(results);
						String msg = "";
						if (errorDomain != null) {
							msg = errorDomain.getMsg();
						}
						debugLog("msg=" + msg);
						String sourceError = errorDomain.getSourceError();
						debugLog("sourceError=" + sourceError);
						// When both exist, the error text reads like
						// account/msg/cmcccs|login_res|3|..., otherwise just msg.
						if (!AppUtils2.isEmpty(msg)
								&& !AppUtils2.isEmpty(sourceError)) {
							retCode.setErrMsg(linkAccount + "/" + msg + "/" + sourceError);
						} else {
							retCode.setErrMsg(msg);
						}
						DebugLogger.logLoginResult(results);
						// Success is judged from the raw reply containing result code 0, not from
						// the parsed errorCode.
						if (results.contains("cmcccs|login_res|0|")) {
							retCode.setConnStatus(true);
							retCode.setNormalConn(true);
							retCode.setLinkageRecordErrorCode(STATUS_SUCCESS);
							// 登陆成功，分析出注销表单。
							FormDomain formDomain1 = parseLoginForm(results,
									new String[] { "loginform" });
							// The form found in the success page is kept both in FormDomainData
							// and in lastSubmitForm.
							FormDomainData.setCmccNotLoginoutForm(formDomain1);
							PortalConnector.lastSubmitForm = formDomain1;
						} else {
							retCode.setConnStatus(false);
							retCode.setErrorSource(errorDomain.toString());
						    // Codes are matched with pipes on both sides, so |1| does not match
						    // |1001|. A reply with none of the listed codes falls through to
						    // STATUS_LOGIN_WIFI_UNKNOW_CODE.
						    if (results.contains("cmcccs|login_res|2|")|| results.contains("cmcccs|login_res|1002|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_NOMONEYE);
							} else if (results.contains("cmcccs|login_res|7|")|| results.contains("cmcccs|login_res|107|") || results.contains("cmcccs|login_res|1007|")|| results.contains("cmcccs|login_res|117|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_THREEDEVICE);
							} else if (results.contains("cmcccs|login_res|3|")	|| results.contains("cmcccs|login_res|103|") || results.contains("cmcccs|login_res|1003|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_PWD_ERROR);
							} else if (results.contains("cmcccs|login_res|111|") || results.contains("cmcccs|login_res|1111|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_OVER_TRAFFIC);
							} else if (results.contains("cmcccs|login_res|15|")|| results.contains("cmcccs|login_res|110|")|| results.contains("cmcccs|login_res|1110|")|| results.contains("cmcccs|login_res|1999|")|| results.contains("cmcccs|login_res|other|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_AUTH);
							} else if (results.contains("cmcccs|login_res|105|")|| results.contains("cmcccs|login_res|1105|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_TIME_OUT);
							} else if (results.contains("cmcccs|login_res|1|")|| results.contains("cmcccs|login_res|21|")|| results.contains("cmcccs|login_res|1001|")) {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_NO_WLAN);
							}  else {
								retCode.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_UNKNOW_CODE);// 未知错误
							}
						}
						
						// The numeric code is only logged. parseErrorDomain sets it to -1 when the
						// code field is not a number.
						int errorCode = errorDomain.getErrorCode();
						debugLog("code=" + errorCode);

					}
				}
			}
		}
		return retCode;
	}

    /**
     * 访问测试页面：能打开时返回其内容，否则从返回的门户页面中解析登录表单
     */
	private static ConnHtmlDomain netReady() {
		ConnHtmlDomain connHtmlDomain = new ConnHtmlDomain();
		try {
			// The current time is sent as a parameter so each request URL differs.
			Connection connection = Jsoup.connect("http://m.baidu.com");
			connection = connection.followRedirects(true);
			connection.timeout(10000);
			connection.data("time1", "" + System.currentTimeMillis());
			Document document = connection.get();
			if (document != null) {
				debugLog(document.toString());
				
				String indexPage = "";
				if (document.body() != null) {
					indexPage = document.body().html().trim();
				}

				debugLog(indexPage.contains("baidu") ? "测试连接成功": "测试连接失败");
				// A loaded test page contains the marker. A portal redirect returns some other
				// page, whose login form is parsed instead.
				if (indexPage.contains("baidu")) {
					connHtmlDomain.setContent(indexPage);
					return connHtmlDomain;
				} else {
					String orignalHtml = document.toString();
					if (orignalHtml != null) {
						// Entities are unescaped and noframes tags stripped so markup inside them
						// is reparsed as real elements. The commented-out hidden USER input is
						// restored so the form carries a USER field.
						orignalHtml = orignalHtml.replace("&gt;", ">")
								.replace("&quot;", "\"").replace("&lt;", "<")
								.replace("<noframes>", "")
								.replace("</noframes>", "")
								.replace("<!-- <input type=\"hidden\" name=\"USER\" value=\"\"> -->", "<input type=\"hidden\" name=\"USER\" value=\"\">");
						document = Jsoup.parse(orignalHtml);
					}
					if (document != null) {
						connHtmlDomain.setFormDomain(findLoginForm(document,new String[] { "loginform" }));
					}
					// 获得基础表格
				}
			}
		} catch (Exception e) {
			// Any failure leaves the domain empty, so login finds neither content nor form and
			// returns its failed result.
			debugLog("netReady:" + e);
		}
		return connHtmlDomain;
	}

	/**
	 * 在页面中查找指定名字的登录表单；遇到其他表单时提交该表单，并在返回的页面中继续查找
	 */
	private static FormDomain findLoginForm(Document document,
			String[] loginFormNames) {
		// Forms are checked in page order. The first form whose name is listed gets its parameters
		// and ends the search. Any other form is posted as is, and the reply is searched again for
		// loginform, so a chain of intermediate pages is followed.
		Elements formElements = document.select("form");
		Set loginForm = new HashSet();
		for (String formNames : loginFormNames) {
			loginForm.add(formNames);
		}
		FormDomain rightDomain = null;
		for (Element theForm : formElements) {
			FormDomain formDomain = new FormDomain();
			// rightDomain tracks the latest form. If no name matches and every post fails, the
			// last form is returned without a parameter map.
			rightDomain = formDomain;
			String actionAttr = theForm.attr("action");
			formDomain.setAction(actionAttr);
			Elements inputs = theForm.select("input");
			HashMap paramMap = new HashMap();
			for (Element eachInput : inputs) {
				String typeAttr = eachInput.attr("type");
				// Buttons and checkboxes are skipped, as are inputs with a blank name. A repeated
				// name keeps the last value.
				if (typeAttr == null || typeAttr.equals("button") || typeAttr.equals("checkbox")) {
					continue;
				}
				String valueAttr = eachInput.attr("value");
				String name = eachInput.attr("name");
				if (name == null || "".equals(name.trim())) {
					continue;
				}
				paramMap.put(name, valueAttr);
			}
			// The unlabeled break leaves the whole loop with this form. break the_field only moves
			// on to the next form.
			the_field: {
				String attr = theForm.attr("name");
				if (attr != null) {
					if (loginForm.contains(attr)) {
						formDomain.setParamsMap(paramMap);
						break;
					}
				}

				try {
					Connection connection = Jsoup.connect(actionAttr);
					connection.data(paramMap);
					connection.userAgent("G3WLAN");
					connection.followRedirects(true);
					connection.timeout(15000);
					document = connection.post();
					// The reply is reparsed from its string form before the recursive search.
					document = Jsoup.parse(document
							.toString());
					if (document == null) {
						break the_field;
					}
					return findLoginForm(document, new String[] { "loginform" });
				} catch (IOException e) {
					// A failed post moves on to the next form on the page.
					e.printStackTrace();
				}
			}
		}
		debugLog("rightDomain=" + rightDomain);
		return rightDomain;
	}

	/**
	 * 将返回值解析成错误对象
	 */
	private static CMCCErrorDomain parseErrorDomain(String httpResponseString) {
		if (AppUtils2.isEmpty(httpResponseString)) {
			return null;
		} else {
			CMCCErrorDomain errorDomain = new CMCCErrorDomain();
			errorDomain.setSource(httpResponseString);
			// Expects a comment such as <!--cmcccs|login_res|3|a|b-->, which gives action
			// login_res, code 3 and msg ab. The greedy group runs to the last --> in the text.
			String regex = "<!--(cmcccs\\|.*)-->";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(httpResponseString);
			if (matcher.find()) {
				if (matcher.groupCount() > 0) {
					String sourceError = matcher.group(1);
					errorDomain.setSourceError(sourceError);
					String[] subStrs = sourceError.split("\\|");
					// With fewer than five fields, only source and sourceError are set.
					if (subStrs.length > 4) {
						errorDomain.setMsg(subStrs[3] + subStrs[4]);
						String code = subStrs[2];
						int codeInt = -1;
						if (code != null) {
							try {
								codeInt = Integer.parseInt(code);
							} catch (NumberFormatException e) {
							}
						}
						errorDomain.setCode(code);
						errorDomain.setErrorCode(codeInt);
						errorDomain.setAction(subStrs[1]);
					}
				}
			}
			debugLog("错误码是" + errorDomain);
			return errorDomain;
		}
	}

	/**
	 * 解析登录表单的静态页面
	 */
	private static FormDomain parseLoginForm(String httpResultHtmlString,
			String[] loginFormNames) {
		Document document = null;
		if (httpResultHtmlString != null) {
			// The string is parsed with an empty base URI. A null string returns null instead of a
			// form.
			document = Parser.parse(
					httpResultHtmlString, "");
		}
		if (document == null) {
			return null;
		}
		return findLoginForm(document, loginFormNames);
	}

}
