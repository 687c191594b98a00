// Stand-in server (to be written).
package server;

public final class AppServer {

	public static void start() throws Exception {
	}

	public static void stop() {
	}
}
