// Stand-in for the connectivity probe and the operator WiFi portals. The probe m.baidu.com answers as the open internet,
// or, while the device is on an operator WiFi (setWifi) that has not logged in, redirects to that WiFi's login page:
// CMCC (portal.cmcc.test), CMCC-EDU (portal.cmccedu.test, through a form that leads to the login form) and ChinaNet
// (https://wlan.ct10000.com, key and certificate in portal.p12). Logins are checked against the cards the app's server
// (AppServer) hands out; a wrong or used card is refused with the code the app's connectors read. Logout ends it.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer {

	static final String CMCC = "http://portal.cmcc.test", EDU = "http://portal.cmccedu.test", CT = "https://wlan.ct10000.com";
	private static final String HEAD = "<html><head><meta charset=\"utf-8\"><title>portal</title></head><body>";
	private static final String HIDDEN = "<input type=\"hidden\" name=\"wlanuserip\" value=\"10.1.2.3\">"
			+ "<input type=\"hidden\" name=\"wlanacname\" value=\"AC-01\">";
	private static final char[] PASS = "changeit".toCharArray();

	private static final List<HttpServer> servers = new ArrayList<>();
	/** The WiFi the device is on; null while it is on mobile data. */
	private static volatile String wifi;
	/** Portal → card number logged in there. */
	private static final Map<String, String> online = new ConcurrentHashMap<>();
	/** Portal → the last login form posted to it. */
	private static final Map<String, Map<String, String>> posted = new ConcurrentHashMap<>();
	/** Cards whose time is used up. */
	private static final Set<String> usedUp = ConcurrentHashMap.newKeySet();
	/** CMCC logins still to be turned away as "busy" (code 105). */
	private static final AtomicInteger busy = new AtomicInteger();

	public static synchronized void start() throws Exception {
		if (!servers.isEmpty()) return;
		serve(HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0), PortalServer::probe);
		serve(HttpServer.create(new InetSocketAddress("127.0.0.5", 80), 0), ex -> cmcc(ex, CMCC));
		serve(HttpServer.create(new InetSocketAddress("127.0.0.6", 80), 0), ex -> cmcc(ex, EDU));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/server/portal.p12")) {
			keys.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS);
		// the first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's own TLS cannot start
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer ct = HttpsServer.create(new InetSocketAddress("127.0.0.3", 443), 0);
		ct.setHttpsConfigurator(new HttpsConfigurator(tls));
		serve(ct, PortalServer::chinaNet);
	}

	public static synchronized void stop() {
		for (HttpServer s : servers) s.stop(0);
		servers.clear();
	}

	/** The device joined this WiFi (null: left WiFi for mobile data). */
	public static void setWifi(String ssid) {
		wifi = ssid;
	}

	/** Whether the device is logged in at the portal of this WiFi. */
	public static boolean isLoggedIn(String ssid) {
		return online.containsKey(portalOf(ssid));
	}

	/** The last login form posted to the portal of this WiFi (null: none). */
	public static Map<String, String> lastLogin(String ssid) {
		return posted.get(portalOf(ssid));
	}

	/** The card's time is used up: the portals refuse it from now on. */
	public static void useUp(String cardNo) {
		usedUp.add(cardNo);
	}

	/** The CMCC portals answer the next logins with "busy, try again" (code 105). */
	public static void busy(int logins) {
		busy.set(logins);
	}

	/** Back to the start: on mobile data, logged in nowhere. */
	public static void reset() {
		wifi = null;
		busy.set(0);
		online.clear();
		posted.clear();
		usedUp.clear();
	}

	private interface Handler {
		void handle(HttpExchange ex) throws IOException;
	}

	private static void serve(HttpServer server, Handler handler) {
		server.createContext("/", ex -> {
			try {
				handler.handle(ex);
			} finally {
				ex.close();
			}
		});
		server.start();
		servers.add(server);
	}

	private static String portalOf(String ssid) {
		if ("CMCC".equals(ssid) || "CMCC-WEB".equals(ssid)) return CMCC;
		if ("CMCC-EDU".equals(ssid)) return EDU;
		return "ChinaNet".equals(ssid) ? CT : null;
	}

	/** m.baidu.com: the open internet, or a redirect to the login page of the operator WiFi in use. */
	private static void probe(HttpExchange ex) throws IOException {
		String portal = portalOf(wifi);
		if (portal == null || online.containsKey(portal)) {
			send(ex, 200, null, "<a href=\"http://m.baidu.com/\">baidu</a>");
		} else {
			send(ex, 302, portal + "/index", "");
		}
	}

	/** CMCC and CMCC-EDU: results and errors in a <!--cmcccs|action|code|msg|msg--> comment. */
	private static void cmcc(HttpExchange ex, String base) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/index") && base.equals(EDU)) {
			send(ex, 200, null, "<form name=\"portalform\" method=\"post\" action=\"" + base + "/auth\">" + HIDDEN + "</form>");
		} else if (path.equals("/index") || path.equals("/auth")) {
			send(ex, 200, null, "<form name=\"loginform\" method=\"post\" action=\"" + base + "/login\">" + HIDDEN
					+ "<input type=\"text\" name=\"USER\" value=\"\"><input type=\"password\" name=\"PWD\" value=\"\">"
					+ "<input type=\"submit\" name=\"go\" value=\"login\"></form>");
		} else if (path.equals("/login")) {
			Map<String, String> form = form(ex);
			posted.put(base, form);
			int code = busy.getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? 105 : check(base.equals(CMCC) ? "1" : "8", form.get("USER"), form.get("PWD"));
			if (code == 0) online.put(base, form.get("USER"));
			send(ex, 200, null, code == 0
					? "<!--cmcccs|login_res|0|ok|online--><form name=\"loginform\" method=\"post\" action=\"" + base
							+ "/logout\">" + HIDDEN + "<input type=\"hidden\" name=\"logouttype\" value=\"TYPESUBMIT\"></form>"
					: "<!--cmcccs|login_res|" + code + "|refused|card--><p>refused</p>");
		} else if (path.equals("/logout")) {
			send(ex, 200, null, "<!--cmcccs|logout_res|" + (online.remove(base) != null ? 0 : 1) + "|bye|offline-->");
		} else {
			send(ex, 404, null, "");
		}
	}

	/** ChinaNet: the account kind picks the fields (an all-digit password is UserType 1, any other UserType 2). */
	private static void chinaNet(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/authServlet")) {
			Map<String, String> form = form(ex);
			posted.put(CT, form);
			String no = form.get("UserName"), pwd = form.get("PassWord"), type = form.get("UserType");
			boolean fields = no != null && pwd != null && (pwd.matches("\\d+") ? "1" : "2").equals(type)
					&& no.equals(form.get("UserName" + type)) && pwd.equals(form.get("PassWord" + type));
			if (fields && check("2", no, pwd) == 0) {
				online.put(CT, no);
				send(ex, 200, null, "<p>认证成功</p><form name=\"logoutform\" method=\"post\" action=\"" + CT + "/logoutServlet\">"
						+ "<input type=\"hidden\" name=\"UserName\" value=\"" + no + "\"></form>");
			} else {
				send(ex, 200, null, "<p>认证失败</p>");
			}
		} else if (path.equals("/logoutServlet")) {
			form(ex);
			send(ex, 200, null, online.remove(CT) != null ? "<p>断开网络成功</p>" : "<p>未登录</p>");
		} else {
			send(ex, 200, null, "<form name=\"ctform\" method=\"post\" action=\"/authServlet\">"
					+ "<input type=\"hidden\" name=\"paramStr\" value=\"abc\"><input type=\"hidden\" name=\"UserName\" value=\"\">"
					+ "<input type=\"password\" name=\"PassWord\" value=\"\"></form>");
		}
	}

	/** 0: logged in; 3: not a card of this type that the app's server handed out (or a wrong password); 2: used up. */
	private static int check(String type, String cardNo, String pwd) {
		if (!AppServer.cardValid(type, cardNo, pwd)) return 3;
		if (usedUp.contains(cardNo)) return 2;
		AppServer.markUsed(type, cardNo);
		return 0;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String location, String body) throws IOException {
		byte[] bytes = (HEAD + body + "</body></html>").getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		if (location != null) ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}
}
