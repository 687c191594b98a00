// Stand-in for the Midi offer-wall SDK's session: offline there is never a session.
package d.a.a.a.b;

import android.content.Context;

public class a_2 {
	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Context context) {
	}

	public Object b() {
		return null;
	}
}
