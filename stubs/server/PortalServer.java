// Stand-in server (to be written).
package server;

public final class PortalServer {

	public static void start() throws Exception {
	}

	public static void stop() {
	}
}
