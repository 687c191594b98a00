// Stand-in for the speed test's download host (dlsw.baidu.com, which stubs/hosts maps to 127.0.0.4): every GET on
// port 80 gets a file of LENGTH bytes made in memory, sent at RATE bytes a second, so that it lasts well past the
// test's 8 seconds. answer(status) makes the following downloads fail with that HTTP status (200 again: the file).
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class DownloadServer {

	public static final int RATE = 200 * 1024;
	static final int LENGTH = 20 * RATE;
	private static final int CHUNK = RATE / 20;

	private static HttpServer server;
	private static volatile int status = 200;

	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.4"), 80), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "DownloadServer");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", DownloadServer::serve);
		server.start();
	}

	public static void stop() {
		server.stop(0);
		status = 200;
	}

	public static void answer(int httpStatus) {
		status = httpStatus;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		int code = status;
		if (code != 200) {
			exchange.sendResponseHeaders(code, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, LENGTH);
		byte[] chunk = new byte[CHUNK];
		long begin = System.nanoTime();
		try (OutputStream out = exchange.getResponseBody()) {
			for (int sent = 0; sent < LENGTH; sent += CHUNK) {
				long wait = begin + sent * 1_000_000_000L / RATE - System.nanoTime();
				if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
				out.write(chunk);
				out.flush();
			}
		} catch (IOException | InterruptedException stopped) {
			// the app stopped reading: its test is over
		}
	}
}
