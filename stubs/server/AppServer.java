// Stand-in for the app's own backend (the server the app's requests go to; it can't be had): a small working
// server on 127.0.0.1:18080 with its state in memory. Form POSTs as HttpTask sends them (ParamBuilder +
// CommonParams; secure mode's "request"/"SignId" body is opened with SecuritySvc), JSON replies as the handlers in
// net/response read them. Start data (rules, meals, card pools, lists) comes from stubs/server/appserver-data.json.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AppServer {

	public static final int PORT = 18080;
	static final Path DATA = Paths.get("stubs/server/appserver-data.json");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;
	/** Item types of the WiFi meals (CMCC, ChinaNet, CMCC-EDU), whose orders carry a card. */
	static final List<String> WIFI_TYPES = java.util.Arrays.asList("1", "2", "8");

	/** The start data (see the data file); meals and counters change as the server works. */
	static final class Data {
		int startFraction, signScore, shareScore, sharePwdScore, wifiPwdPrice, orderDays;
		String showPoint, freeCmccTime, freeMeal;
		List<Map<String, String>> meals, topUps, nearby, tasks, pointWalls;
		List<String> hotMeals;
		Map<String, List<Map<String, String>>> cards;
		Map<String, Map<String, String>> items;
		Map<String, String> notification, update, images;
	}

	/** A user as the app's User reads it; transient fields are the server's own. */
	static final class User {
		String userId, lastLoginTime, fraction, phoneNumber = "", lastGetFractionTime = "", lastUninstallTime = "",
				LoginType = "1", isfraction = "1", miPushId = "";
		transient String imei, signDate = "";
		transient boolean freeTaken;
		transient final Set<String> keys = new HashSet<>(), bought = new HashSet<>(), shares = new HashSet<>();
		transient final List<Map<String, String>> orders = new ArrayList<>(), ledger = new ArrayList<>();
	}

	/** A card of a pool: handed to one order at most, bad once reported failed. */
	static final class Card {
		String itype, no, pwd, time, province, order;
		boolean bad;
	}

	/** A shared WiFi password. */
	static final class Hot {
		String bssid, ssid, pwd, security, lat, lng, address, sharer;
		boolean open;
	}

	static Data data;
	static final Map<String, User> users = new HashMap<>();
	static final Map<String, String> userByImei = new HashMap<>();
	static final Map<String, Card> cards = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> orders = new HashMap<>();
	static final Map<String, String> orderOwner = new HashMap<>();
	static final Map<String, Hot> hots = new HashMap<>();
	static final List<Map<String, String>> feedback = new ArrayList<>(), linkageLog = new ArrayList<>(),
			wrongPwdReports = new ArrayList<>(), connLog = new ArrayList<>(), payments = new ArrayList<>();
	static int seq;

	public static synchronized void start() throws Exception {
		if (server != null) return;
		try (Reader in = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
			data = GSON.fromJson(in, Data.class);
		}
		users.clear(); userByImei.clear(); cards.clear(); orders.clear(); orderOwner.clear(); hots.clear();
		for (Map.Entry<String, List<Map<String, String>>> pool : data.cards.entrySet()) {
			for (Map<String, String> c : pool.getValue()) {
				Card card = new Card();
				card.itype = pool.getKey(); card.no = c.get("CardNo"); card.pwd = c.get("CardPwd");
				card.time = c.get("canUseCardTime"); card.province = c.get("vcPorvence");
				cards.put(card.no, card);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", AppServer::exchange);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** For the portal stand-in: is this a card the server handed out, with this password, not reported bad, its order not expired. */
	public static synchronized boolean cardValid(String type, String no, String pwd) {
		Card c = cards.get(no);
		return c != null && c.itype.equals(type) && c.pwd.equals(pwd) && c.order != null && !c.bad
				&& orders.get(c.order).get("dOverTime").compareTo(now()) > 0;
	}

	/** For the portal stand-in: the card logged in; its order shows as in use from now on. */
	public static synchronized void markUsed(String type, String no) {
		Card c = cards.get(no);
		Map<String, String> order = c == null || !c.itype.equals(type) ? null : orders.get(c.order);
		if (order != null) order.put("iConnType", "2");
	}

	/** What log/linkage received so far (each upload's parameters), for tests. */
	public static synchronized List<Map<String, String>> linkageLog() {
		return new ArrayList<>(linkageLog);
	}

	private static void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		boolean secure = false;
		if (path.equals("/download/app.apk")) {
			body = apk();
			type = "application/vnd.android.package-archive";
		} else if (path.startsWith("/img/")) {
			String file = data.images.get(path.substring(5));
			body = file == null ? null : Files.readAllBytes(Paths.get(file));
			type = "image/png";
		} else if (path.endsWith(".html")) { // success.html?urlType=N (UrlBuilder), sign.html, the meals' spec and help pages
			String q = ex.getRequestURI().getQuery();
			body = ("<html><head><meta charset=\"utf-8\"><title>WiFi Plus</title></head><body><h1>"
					+ (path.equals("/success.html") ? "连接成功</h1><p>已经连上网络，祝您上网愉快。" : "WiFi Plus</h1><p>" + path.substring(1))
					+ "</p><p>" + (q == null ? "" : q.replace("<", "")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else {
			Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), true);
			if (p.containsKey("request") && p.containsKey("SignId")) {
				secure = true;
				p = form(com.zenririo.wifiplus.service.SecuritySvc.decode(p.get("request")), false);
			}
			String json;
			synchronized (AppServer.class) {
				json = GSON.toJson(handle(path.substring(1), p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
			}
			body = (secure ? com.zenririo.wifiplus.service.SecuritySvc.encode(json) : json).getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The app's package as the build made it (the resource apk named in the test config), for the update download. */
	private static byte[] apk() throws IOException {
		Properties config = new Properties();
		try (InputStream in = AppServer.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			if (in == null) return null;
			config.load(in);
		}
		Path apk = Paths.get(config.getProperty("android_resource_apk", ""));
		return Files.isRegularFile(apk) ? Files.readAllBytes(apk) : null;
	}

	static Map<String, Object> handle(String path, Map<String, String> p, String base) {
		if (path.equals("user/mobileLogin")) return login(p);
		if (path.equals("user/notifyUpdate")) return ok(null);
		if (path.equals("config/item") || path.equals("config/link")) {
			Map<String, String> item = data.items.get(p.get("cCode"));
			return item == null ? fail("没有该配置") : ok(item);
		}
		if (path.equals("app/checkUpdate")) {
			Map<String, Object> r = ok(null);
			r.putAll(data.update);
			r.put("downloadUrl", base + "download/app.apk");
			return r;
		}
		User u = users.get(first(p, "userId", "UserAccount", "useraccount"));
		if (u == null) u = users.get(userByImei.get(p.get("VcImei")));
		if (u == null) return fail("用户不存在，请重新登录");
		switch (path) {
		case "user/info":
			return ok(u);
		case "user/suggest":
			if (empty(p.get("nvContent"))) return fail("请填写反馈内容");
			feedback.add(with(p, "userId", u.userId));
			return ok(null);
		case "log/linkage":
			linkageLog.add(with(p, "userId", u.userId));
			return ok(null);
		case "wifi/nearby":
			return nearby(p);
		case "user/sign": {
			String today = now().substring(0, 10);
			if (today.equals(u.signDate)) return fail("今天已经签到过了");
			u.signDate = today;
			add(u, data.signScore, "每日签到");
			return ok(map("ScoreMsg", "签到成功，获得" + data.signScore + "积分"));
		}
		case "user/share": {
			String channel = p.getOrDefault("iType", "");
			boolean first = u.shares.add(now().substring(0, 10) + "/" + channel);
			if (first) add(u, data.shareScore, "分享奖励");
			return ok(map("ShareTye", channel, "ShareScore", first ? data.shareScore + "" : "0",
					"ScoreMsg", first ? "分享成功，获得" + data.shareScore + "积分" : "今天已分享过，明天再来"));
		}
		case "user/addScore": {
			int score = num(p.get("iScore"));
			if (score <= 0 || empty(p.get("vcKey"))) return fail("积分数目不对");
			if (!u.keys.add(p.get("vcKey"))) return fail("该笔积分已经到账");
			add(u, score, "积分充值");
			return ok(u);
		}
		case "user/moneyLog": {
			List<Map<String, String>> rows = new ArrayList<>(u.ledger);
			java.util.Collections.reverse(rows);
			Map<String, Object> r = ok(page(rows, p.get("beginIndex"), p.get("endIndex")));
			r.put("AllRowCount", rows.size() + "");
			return r;
		}
		case "user/message":
			if (!empty(p.get("vcNotifyUserId"))) u.miPushId = p.get("vcNotifyUserId");
			return ok(with(data.notification, "dServerTime", now()));
		case "config/showPoint":
			return ok(data.showPoint);
		case "config/freeCmcc": {
			Map<String, Object> r = ok(u.freeTaken ? "1" : "0");
			r.put("time", data.freeCmccTime);
			return r;
		}
		case "meal/list":
			return ok(data.meals);
		case "meal/hot": {
			List<Map<String, String>> hot = new ArrayList<>();
			for (Map<String, String> m : data.meals) if (data.hotMeals.contains(m.get("iItemID"))) hot.add(m);
			return ok(hot);
		}
		case "meal/buy":
			return buy(u, p.get("iItemID"), p.getOrDefault("vcRemark", ""), false);
		case "order/free":
			if (u.freeTaken) return fail("免费体验已经领取过了");
			Map<String, Object> free = buy(u, data.freeMeal, "", true);
			u.freeTaken = free.containsKey("result");
			return free;
		case "order/list": {
			List<Map<String, String>> mine = new ArrayList<>(u.orders);
			java.util.Collections.reverse(mine);
			return ok(page(mine, p.get("beginIndex"), p.get("endIndex")));
		}
		case "order/check": {
			Map<String, String> o = order(u, p.get("vcOrderNo"));
			if (o == null) return fail("订单不存在");
			return ok("1".equals(o.get("istatus")) && o.get("dOverTime").compareTo(now()) > 0 ? "1" : "0");
		}
		case "card/get": {
			Map<String, String> o = order(u, p.get("vcOrderNo"));
			if (o == null || !WIFI_TYPES.contains(o.get("iItemType"))) return fail("订单不存在");
			if (empty(o.get("cardNo")) && !giveCard(o)) return fail("卡已售完，请稍后再试");
			return ok(cardOf(o));
		}
		case "card/change": {
			Card old = cards.get(p.get("vcCardNo"));
			Map<String, String> o = order(u, p.get("vcOrderNo"));
			if (o == null && old != null) o = order(u, old.order);
			if (o == null || old == null || !old.no.equals(o.get("cardNo"))) return fail("换卡失败：卡与订单不符");
			old.bad = true;
			wrongPwdReports.add(map("cardNo", old.no, "errorCode", p.getOrDefault("errorCode", ""), "errorInfo", p.getOrDefault("errorInfo", "")));
			if (!giveCard(o)) return fail("换卡失败：卡已用完");
			return ok(cardOf(o));
		}
		case "card/updateTime": {
			Card c = cards.get(p.get("vcCardNo"));
			if (c == null || orders.get(c.order) == null || !u.userId.equals(orderOwner.get(c.order))) return fail("卡不存在");
			if (!empty(p.get("CardCanUseTime"))) c.time = p.get("CardCanUseTime");
			orders.get(c.order).put("DupdateTime", now());
			return ok(null);
		}
		case "pointwall/list":
			return ok(data.pointWalls);
		case "task/list":
			return ok(data.tasks);
		case "wifi/hotList":
			return hotList(u, p);
		case "wifi/sharePwd":
			return sharePwd(u, p);
		case "wifi/buyPwd": {
			Hot h = hots.get(p.get("BSSID"));
			if (h == null || h.pwd == null || !h.open) return fail("该热点暂无密码");
			if (u.userId.equals(h.sharer) || u.bought.contains(h.bssid)) return ok(map("ScoreMsg", "您已拥有该热点密码"));
			if (num(u.fraction) < data.wifiPwdPrice) return fail("积分不足，无法获取密码");
			add(u, -data.wifiPwdPrice, "购买WiFi密码 " + h.ssid);
			u.bought.add(h.bssid);
			return ok(map("ScoreMsg", "获取成功，花费" + data.wifiPwdPrice + "积分"));
		}
		case "wifi/errorPwd": {
			Hot h = hots.get(p.get("BSSID"));
			if (h == null || h.pwd == null) return fail("该热点暂无密码");
			wrongPwdReports.add(map("BSSID", h.bssid, "pwd", h.pwd, "userId", u.userId));
			h.pwd = null;
			return ok(null);
		}
		case "wifi/commonConn":
			connLog.add(with(p, "userId", u.userId));
			return ok(null);
		case "pay/weixinParam":
		case "pay/alipayParam":
		case "pay/code": {
			Map<String, String> m = meal(data.meals, p.get("iItemID"));
			if (m == null) m = meal(data.topUps, p.get("iItemID"));
			if (!path.equals("pay/code") && m == null) return fail("商品不存在");
			String no = orderNo();
			payments.add(map("out_trade_no", no, "userId", u.userId, "iItemID", p.getOrDefault("iItemID", ""), "status", "unpaid"));
			return ok(m == null ? no : "out_trade_no=\"" + no + "\"&subject=\"" + m.get("ncItemName") + m.get("ncSpec")
					+ "\"&total_fee=\"" + m.get("mCharge") + "\"&body=\"" + p.getOrDefault("vcRemark", "") + "\"");
		}
		default:
			return fail("未知请求 " + path);
		}
	}

	private static Map<String, Object> login(Map<String, String> p) {
		User u = users.get(p.get("UserAccount"));
		if (u == null) u = users.get(userByImei.get(p.get("VcImei")));
		if (u == null) {
			if (empty(p.get("VcImei"))) return fail("缺少设备号");
			u = new User();
			u.userId = "U" + (10001 + users.size());
			u.imei = p.get("VcImei");
			u.fraction = "0";
			users.put(u.userId, u);
			userByImei.put(u.imei, u.userId);
			add(u, data.startFraction, "新用户注册");
		}
		u.lastLoginTime = now();
		return ok(u);
	}

	/** Buys a meal with points: WiFi meals (types 1, 2, 8) get a card drawn from the pool of their type. */
	private static Map<String, Object> buy(User u, String itemId, String remark, boolean free) {
		Map<String, String> m = meal(data.meals, itemId);
		if (m == null) return fail("该商品不存在");
		if (!free && ("0".equals(m.get("istatus")) || num(m.get("iAllNum")) <= 0)) return fail("该商品已售完");
		int price = free ? 0 : num(m.get("iPrice"));
		if (num(u.fraction) < price) return fail("积分不足，还差" + (price - num(u.fraction)) + "积分");
		Map<String, String> o = new LinkedHashMap<>();
		for (String k : new String[] { "iItemType", "iItemID", "ncItemName", "ncSpec", "ncCharacter", "vcHelpUrl",
				"vcSpecUrl", "iDX", "iYD", "iLT", "iFaType", "mCharge", "iReBackScore" }) o.put(k, m.get(k));
		o.put("vcOrderNo", orderNo());
		o.put("iPrice", price + "");
		o.put("iValue", m.get("ncSpec"));
		o.put("istatus", "1");
		boolean card = WIFI_TYPES.contains(m.get("iItemType"));
		o.put("vcStatus", card ? "可使用" : "已受理");
		o.put("dCreateDate", now());
		o.put("DupdateTime", now());
		o.put("dOverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + data.orderDays * 86400000L)));
		o.put("vcPorvence", "");
		o.put("iBuyType", "1");
		o.put("iPayType", "1");
		o.put("vcReMark", remark);
		o.put("iConnType", "1");
		o.put("cardNo", "");
		o.put("cardPwd", "");
		if (card && !giveCard(o)) return fail("卡已售完，请稍后再试");
		orders.put(o.get("vcOrderNo"), o);
		orderOwner.put(o.get("vcOrderNo"), u.userId);
		u.orders.add(o);
		if (!free) {
			m.put("iAllNum", num(m.get("iAllNum")) - 1 + "");
			m.put("iSalesNum", num(m.get("iSalesNum")) + 1 + "");
		}
		add(u, -price, (free ? "领取" : "购买") + m.get("ncItemName") + m.get("ncSpec"));
		return ok(o);
	}

	/** Gives the order the next free card of its type (the order's old card, if any, stays with it as spent). */
	private static boolean giveCard(Map<String, String> o) {
		for (Card c : cards.values()) {
			if (c.itype.equals(o.get("iItemType")) && c.order == null && !c.bad) {
				c.order = o.get("vcOrderNo");
				o.put("cardNo", c.no);
				o.put("cardPwd", c.pwd);
				o.put("vcPorvence", c.province);
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> cardOf(Map<String, String> o) {
		Card c = cards.get(o.get("cardNo"));
		return map("CardNo", c.no, "CardPwd", c.pwd, "itype", c.itype, "vcOrderNo", o.get("vcOrderNo"),
				"vcPorvence", c.province, "canUseCardTime", c.time);
	}

	private static Map<String, Object> nearby(Map<String, String> p) {
		double lat = dbl(p.get("lat")), lng = dbl(p.get("lng")), max = dbl(p.get("Distance"));
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> w : data.nearby) {
			String type = p.getOrDefault("iType", "0");
			if (!"0".equals(type) && !type.equals(w.get("iType"))) continue;
			Map<String, String> row = new LinkedHashMap<>(w);
			if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
				double d = meters(lat, lng, dbl(w.get("lat")), dbl(w.get("lng")));
				if (!Double.isNaN(max) && d > max) continue;
				row.put("distance", Math.round(d) + "");
			}
			found.add(row);
		}
		Map<String, Object> r = ok(page(found, p.get("BeginIndex"), p.get("EndIndex")));
		r.put("AllRowCount", found.size() + "");
		return r;
	}

	private static Map<String, Object> hotList(User u, Map<String, String> p) {
		List<Map<String, String>> known = new ArrayList<>();
		for (String bssid : p.getOrDefault("BSSID", "").split(",")) {
			Hot h = hots.get(bssid);
			if (h == null || h.pwd == null || !(h.open || u.userId.equals(h.sharer))) continue;
			boolean mine = u.userId.equals(h.sharer) || u.bought.contains(bssid);
			known.add(map("BSSID", bssid, "PWD", mine ? h.pwd : "", "iConnType", mine ? "2" : "1", "Score", data.wifiPwdPrice + ""));
		}
		return ok(known);
	}

	/** Stores a shared password; a user's first share of a hotspot (or of a new password for a wrong one) earns points. */
	private static Map<String, Object> sharePwd(User u, Map<String, String> p) {
		String bssid = p.get("BSSID");
		if (empty(bssid) || empty(p.get("PWD"))) return fail("缺少热点信息");
		Hot h = hots.get(bssid);
		boolean reward = h == null || h.pwd == null;
		if (h == null) hots.put(bssid, h = new Hot());
		h.bssid = bssid; h.ssid = p.get("SSID"); h.pwd = p.get("PWD"); h.sharer = u.userId;
		h.security = p.getOrDefault("securityLevel", h.security); h.lat = p.get("lat"); h.lng = p.get("lng"); h.address = p.get("vcAddress");
		h.open = !"4".equals(p.get("iType"));
		if (!reward || !h.open) return ok(map("iType", "0", "ScoreMsg", "", "iScore", "0"));
		add(u, data.sharePwdScore, "分享WiFi密码 " + h.ssid);
		return ok(map("iType", "1", "ScoreMsg", "分享成功，获得" + data.sharePwdScore + "积分", "iScore", data.sharePwdScore + ""));
	}

	private static void add(User u, int score, String memo) {
		u.fraction = num(u.fraction) + score + "";
		if (score > 0) u.lastGetFractionTime = now();
		u.ledger.add(map("iScore", (score > 0 ? "+" : "") + score, "dCreateDate", now(), "vcMemo", memo,
				"ScoreRemain", u.fraction, "userId", u.userId));
	}

	private static Map<String, String> order(User u, String no) {
		return no != null && u.userId.equals(orderOwner.get(no)) ? orders.get(no) : null;
	}

	private static Map<String, String> meal(List<Map<String, String>> items, String id) {
		for (Map<String, String> m : items) if (m.get("iItemID").equals(id)) return m;
		return null;
	}

	/** Rows begin..end, 1-based and inclusive (whole list when the bounds are missing). */
	private static <T> List<T> page(List<T> rows, String begin, String end) {
		int b = Math.max(1, num(begin)), e = empty(end) ? rows.size() : Math.min(rows.size(), num(end));
		return b > e ? new ArrayList<T>() : new ArrayList<>(rows.subList(b - 1, e));
	}

	private static Map<String, Object> ok(Object result) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("iRet", "1");
		r.put("errMsg", "");
		if (result != null) r.put("result", result);
		return r;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("iRet", "0");
		r.put("errMsg", msg);
		return r;
	}

	private static Map<String, String> form(String body, boolean decode) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(decode ? URLDecoder.decode(k, "UTF-8") : k, decode ? URLDecoder.decode(v, "UTF-8") : v);
		}
		return p;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, String> with(Map<String, String> m, String k, String v) {
		Map<String, String> copy = new LinkedHashMap<>(m);
		copy.put(k, v);
		return copy;
	}

	private static String first(Map<String, String> p, String... keys) {
		for (String k : keys) if (!empty(p.get(k))) return p.get(k);
		return null;
	}

	private static String orderNo() {
		return "WP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++seq);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static int num(String s) {
		try {
			return (int) Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double dbl(String s) {
		try {
			double d = Double.parseDouble(s);
			return d == -1 ? Double.NaN : d;
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
