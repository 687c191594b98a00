// Stand-in for the Midi offer-wall SDK's preference names.
package d.a.a.a.d;

public class b_2 {
	// 配置文件名
	public static String b() {
		return "midi_offer_wall";
	}

	public static String c() {
		return "app_id";
	}

	public static String d() {
		return "app_secret";
	}

	public static String e() {
		return "navi_class";
	}
}
