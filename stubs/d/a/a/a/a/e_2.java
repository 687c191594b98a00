// Stand-in for the Midi offer-wall SDK's initialiser (nothing to connect offline).
package d.a.a.a.a;

import android.content.Context;

public class e_2 {
	public e_2(Context context, String appId, String appSecret) {
	}
}
