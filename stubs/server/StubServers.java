// Starts and stops the stand-in servers of stubs/server on 127.0.0.x (the app's server and the outside hosts the
// code names, which stubs/hosts points at this machine). Used by ./start (through AppStart) and by the tests.
package server;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class StubServers {

	private static boolean started;
	private static FileLock lock;

	public static synchronized void start() throws Exception {
		if (started) return;
		// one run at a time on this machine holds the servers' fixed addresses; another waits here for them
		lock = new RandomAccessFile(System.getProperty("java.io.tmpdir") + "/wifiplus-stubservers.lock", "rw").getChannel().lock();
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
		try {
			lock.release();
		} catch (Exception e) {
		}
		started = false;
	}
}
