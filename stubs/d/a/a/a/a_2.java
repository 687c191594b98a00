// Stand-in for the Midi offer-wall SDK entry point: shows nothing offline; it only records the
// offer id and whether the wall was opened, so that they can be read back.
package d.a.a.a;

public class a_2 {
	public static String offerId;
	public static boolean wallShown;

	// 显示积分墙
	public static void a(g listener) {
		wallShown = true;
	}

	// 设置用户
	public static void a(String id) {
		offerId = id;
	}
}
