// Stand-in for the Midi offer-wall SDK's state check: nothing to restore offline.
package d.a.a.a.b;

public class b_2 {
	public static void a() {
	}

	public static boolean d() {
		return false;
	}
}
