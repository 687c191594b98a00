// Stand-in for the Midi offer-wall SDK's navigation helper (does nothing offline).
package d.a.a.a.b;

import android.content.Context;

public class g {
	private static final g instance = new g();

	public static g a() {
		return instance;
	}

	public void a(Context context, String naviClass) {
	}
}
