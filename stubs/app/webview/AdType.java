// Stand-in for the Limei ad SDK's ad types.
package app.webview;

public enum AdType {
	WALL
}
