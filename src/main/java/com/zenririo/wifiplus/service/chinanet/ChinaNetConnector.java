/*
 * Logs a device in to a ChinaNet captive portal with a card's account and password.
 * connectWithCard first calls probeNetwork, which posts to m.baidu.com. A body containing "baidu"
 * means the internet is already reachable; otherwise extractForm reads the first form on the
 * returned page as the portal login form. That form's fields are merged with the credentials and
 * posted through postForm, and the first form in the response is kept in pendingForm, which
 * logoutChinaNet later posts to disconnect. State lives in static fields shared by all callers,
 * and every call blocks on the network, so on Android it must run off the main thread.
 */
package com.zenririo.wifiplus.service.chinanet;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNKNOW_CODE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_SUCCESS;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_HTML_FAILED;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_HTML_NULL;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_SUCCESS;

import com.zenririo.wifiplus.data.FormDomainData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnHtmlDomain;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.FormDomain;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.CardTypeUtil;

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

public final class ChinaNetConnector {
    /**
     * The form parsed from the last successful login response, posted by logoutChinaNet to
     * disconnect; null means there is nothing to log out.
     */
    private static FormDomain pendingForm;
    /**
     * The most recent failure status set by the probe or the login post; connectWithCard copies it
     * into a result only when the login post throws IOException.
     */
    private static int lastErrorCode = STATUS_SUCCESS;
    /**
     * The simple class name, obtained by creating a throwaway instance; it is used as the tag for
     * every debug log line here.
     */
    public static String logTag = new ChinaNetConnector().getClass().getSimpleName();
    /**
     * The number of probe attempts made so far. probeNetwork resets it to 0 before its outermost
     * call returns, so each probe starts counting from zero.
     */
    private static int retryCount = 0;

    /**
     * Parses raw HTML with jsoup and returns its first form through extractForm, or null when the
     * HTML is null.
     */
    private static FormDomain parseFormFromHtml(String html, String[] exclFilters) {
        Document doc = null;
        try {
            if (html != null) {
                if (false) {
                    throw (IOException) null;
                }
                // The empty base URI leaves relative form actions unresolved, which is why
                // extractForm passes the raw action through portalUrl.
                doc = Parser.parse(html, "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (doc != null) {
            return extractForm(doc, exclFilters);
        }
        return null;
    }

    /**
     * Posts the parameters with a 15-second timeout and wraps the parsed response HTML.
     * IOException, including a timeout, propagates to the caller, and the content stays unset if
     * no document comes back.
     */
    private static ConnHtmlDomain postForm(String url, HashMap<String, String> formParams) throws IOException {
        ConnHtmlDomain result = new ConnHtmlDomain();
        Connection con = Jsoup.connect(url);
        con.data(formParams);
        con.timeout(15000);
        Document doc = con.post();
        if (doc != null) {
            result.setContent(doc.html());
            DebugLogger.logLoginResponse(doc.html());
            LogUtil.debug(logTag, "" + result);
        }
        return result;
    }

    // Loads a public page; a login form instead of it means a captive portal. Retries up to three times.
    private static ConnHtmlDomain probeNetwork() {
        while (true) {
            ConnHtmlDomain result = new ConnHtmlDomain();
            try {
                // Following redirects lets a portal's redirect land on its login page, whose form
                // is then parsed below.
                Connection probeConn = Jsoup.connect("http://m.baidu.com").followRedirects(true);
                probeConn.timeout(15000);
                probeConn.data("time1", "" + System.currentTimeMillis());
                probeConn.header("Content-Language", "");
                // The Host header is blanked only on the first attempt; retries send the default
                // Host.
                if (retryCount == 0) {
                    probeConn.header("Host", "");
                }
                Document doc = probeConn.post();
                // A missing document is retried by recursion. With retryCount at 0, 1 and 2 this
                // recurses, so up to four attempts are made before the HTML_NULL status is
                // recorded.
                if (doc == null) {
                    if (retryCount < 3) {
                        retryCount++;
                        return probeNetwork();
                    }
                    retryCount = 0;
                    lastErrorCode = STATUS_TEST_WIFI_HTML_NULL;
                    return result;
                }
                LogUtil.debug(logTag, doc.toString());
                String body = doc.body() != null ? doc.body().html().trim() : "";
                LogUtil.debug(logTag, body.contains("baidu") ? "测试ChinaNet连接成功" : "");
                // Finding the substring "baidu" anywhere in the body is the only test for already
                // being online.
                if (body.contains("baidu")) {
                    result.setContent(body);
                } else {
                    FormDomain form = extractForm(doc, new String[0]);
                    result.setFormDomain(form);
                    // With neither the expected page nor a form, the probe retries by recursion
                    // like the null case. After the last attempt the result carries neither
                    // content nor form, and the status is HTML_FAILED.
                    if (form == null) {
                        if (retryCount < 3) {
                            retryCount++;
                            return probeNetwork();
                        }
                        lastErrorCode = STATUS_TEST_WIFI_HTML_FAILED;
                    }
                    DebugLogger.logProbePage(doc.toString());
                }
            } catch (Exception e) {
                LogUtil.debug(logTag, e.toString());
                // Exceptions retry in the loop instead of recursing. Because of the pre-increment,
                // counts 1 and 2 continue and count 3 gives up, so at most three attempts are made
                // and an empty result is returned.
                if (++retryCount < 3) {
                    continue;
                }
                retryCount = 0;
                lastErrorCode = STATUS_TEST_WIFI_EXCEPTION;
            }
            // Resetting here covers both the success path and the form-found path, so the next
            // probe starts from zero.
            retryCount = 0;
            return result;
        }
    }

    private static String portalUrl(String action) {
        String base = "https://wlan.ct10000.com";
        if (AppUtils2.isEmpty(action)) {
            return base + "/authServlet";
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            return action;
        }
        return action.startsWith("/") ? base + action : base + "/" + action;
    }

    /**
     * Reads only the first form in the document, or returns null if there is none. Inputs of type
     * button or checkbox are skipped. Every other input with a non-blank name becomes a
     * name-to-value entry, and a repeated name keeps its last value. jsoup returns "" for a
     * missing attribute, so an input with no type attribute is still included.
     */
    private static FormDomain extractForm(Document doc, String[] exclFilters) {
        FormDomain form = null;
        Elements elements = doc.select("form");
        Set<String> exIds = new HashSet<>();
        for (String id : exclFilters) {
            exIds.add(id);
        }
        Iterator<Element> it = elements.iterator();
        if (it.hasNext()) {
            Element frm = it.next();
            form = new FormDomain();
            String action = frm.attr("action");
            form.setAction(portalUrl(action));
            Elements _inputs = frm.select("input");
            HashMap<String, String> _params = new HashMap<>();
            Iterator it2 = _inputs.iterator();
            while (it2.hasNext()) {
                Element input = (Element) it2.next();
                String inputType = input.attr("type");
                if (!(inputType == null || inputType.equals("button") || inputType.equals("checkbox"))) {
                    String inputVal = input.attr("value");
                    String inputName = input.attr("name");
                    if (inputName != null && !"".equals(inputName.trim())) {
                        _params.put(inputName, inputVal);
                    }
                }
            }
            form.setParamsMap(_params);
        }
        return form;
    }

    /**
     * Returns false at once when there is no pending form. Success means the response contains the
     * "disconnect succeeded" message. Any exception is swallowed and treated as failure, which
     * keeps pendingForm so a later call can try again. On success, both pendingForm and the form
     * stored in FormDomainData are cleared.
     */
    public static boolean logoutChinaNet() {
        boolean ret = false;
        if (pendingForm != null) {
            try {
                ConnHtmlDomain chd = postForm(pendingForm.getAction(), pendingForm.getParamsMap());
                if (chd.getContent().contains("断开网络成功")) {
                    ret = true;
                }
            } catch (Exception e) {
            }
            if (ret) {
                FormDomainData.setCmccNotLoginoutForm(null);
                pendingForm = null;
                LogUtil.debug(logTag, "");
            } else {
                LogUtil.debug(logTag, "");
            }
        }
        return ret;
    }

    /**
     * Steps: decode the password, probe, and return early if already online. Otherwise fill the
     * portal form, post it and record the logout form. Results are reported through connStatus,
     * normalConn and a linkage status code rather than exceptions, except that a null card fails
     * immediately.
     */
    public static ConnectionResult connectWithCard(Card card) {
        String acc = card.getCardNo();
        String pwd = card.getCardPwd();
        String prov = card.getVcPorvence();
        LogUtil.debug(logTag, acc + "  ChinaNet解密前的卡密：" + "******");
        if (!AppUtils2.isEmpty(pwd)) {
            // Card passwords are stored encoded, and the portal receives the decoded form; an
            // empty password is sent as it is.
            pwd = SecuritySvc.decode(pwd);
        }
        if (AppUtils2.isEmpty(prov)) {
            prov = "";
        }
        LogUtil.debug(logTag, acc + "  ChinaNet解密后的卡密：" + "******");
        ConnectionResult result = new ConnectionResult();
        ConnHtmlDomain chd = probeNetwork();
        if (chd != null) {
            String content = chd.getContent();
            // Already online: the result reports connected with normalConn false, while a
            // completed login reports normalConn true.
            if (AppUtils2.isNotEmpty(content) && content.contains("baidu")) {
                LogUtil.debug(logTag, "");
                result.setLinkageRecordErrorCode(STATUS_TEST_WIFI_SUCCESS);
                result.setConnStatus(true);
                result.setNormalConn(false);
                return result;
            }
        }
        FormDomain form = chd.getFormDomain();
        // probeNetwork always returns an object, so only a missing form is checked. This happens
        // when the probe found neither page nor form or threw on every attempt; connStatus is
        // false and no status code is set here.
        if (form == null) {
            result.setConnStatus(false);
            return result;
        }
        // The form's own parameter map is filled in place, so the portal's hidden fields are sent
        // along with the credentials.
        HashMap<String, String> formData = form.getParamsMap();
        formData.put("UserName", acc);
        formData.put("PassWord", pwd);
        formData.put("prov", prov);
        formData.put("province", "wlan.sd.chntel.com");
        // The decoded password selects the user type. Type 2 adds the UserName2 and PassWord2
        // fields, and otherwise the type 1 fields are added; UserName and PassWord are sent in
        // both cases.
        if (CardTypeUtil.isUserTypeTwo(pwd)) {
            formData.put("UserType", "2");
            formData.put("UserName2", acc);
            formData.put("PassWord2", pwd);
        } else {
            formData.put("UserType", "1");
            formData.put("UserName1", acc);
            formData.put("PassWord1", pwd);
        }
        try {
            String action = form.getAction();
            if (AppUtils2.isEmpty(action)) {
                StatEvents.logLoginChinaNetNoAction();
                result.setLinkageRecordErrorCode(STATUS_TEST_WIFI_HTML_FAILED);
                return result;
            }
            chd = postForm(action, formData);
        } catch (IOException e) {
            lastErrorCode = STATUS_LOGIN_WIFI_EXCEPTION;
            result.setLinkageRecordErrorCode(lastErrorCode);
            result.setConnStatus(false);
            return result;
        }
        String htmlStr = chd.getContent();
        if (htmlStr.contains("")) {
            result.setConnStatus(true);
            result.setNormalConn(true);
            result.setLinkageRecordErrorCode(STATUS_SUCCESS);
            // The first form in the login response becomes the logout form. If the response has
            // none, pendingForm becomes null and logoutChinaNet does nothing.
            pendingForm = parseFormFromHtml(htmlStr, new String[0]);
            LogUtil.debug(logTag, "");
        } else {
            result.setConnStatus(false);
            result.setLinkageRecordErrorCode(STATUS_LOGIN_WIFI_UNKNOW_CODE);
            LogUtil.debug(logTag, "");
        }
        return result;
    }
}
