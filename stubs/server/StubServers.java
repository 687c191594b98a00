// Starts and stops the stand-in servers of stubs/server on 127.0.0.x (the app's server and the outside hosts the
// code names, which stubs/hosts points at this machine). Used by ./start (through AppStart) and by the tests.
package server;

public final class StubServers {

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) return;
		AppServer.start();
		PortalServer.start();
		DownloadServer.start();
		started = true;
	}

	public static synchronized void stop() {
		if (!started) return;
		AppServer.stop();
		PortalServer.stop();
		DownloadServer.stop();
		started = false;
	}
}
