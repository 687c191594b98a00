// Stand-in for the Limei ad SDK's ad listener (no callbacks are called offline).
package app.webview;

public interface ll {
	void onAdReceived(iv container);

	void onDismissScreen(iv container);

	void onFailedToReceiveAd(iv container, int errorCode);

	void onLeaveApplication(iv container);

	void onPresentScreen(iv container);
}
