// Stand-in for the Limei ad SDK's ad container: an empty view; it only records whether the wall
// was displayed, so that it can be read back.
package app.webview;

import android.app.Activity;
import android.view.View;

import java.util.Hashtable;

public class iv extends View {
	public boolean displayed;

	public iv(Activity context, String appId, AdType type) {
		super(context);
	}

	public void setUserInfo(Hashtable<String, String> userInfo) {
	}

	public void setAdListener(ll listener) {
	}

	public void display() {
		displayed = true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}
}
