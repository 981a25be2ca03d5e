/*
 * STAND-IN for the vendor's version server (setopen.vendor.example): answers the update check
 * POST /setversion/setppitfversion.php with "[yyyymmdd]", the newest version given at start.
 * Every other path (e.g. the licence blacklist) gets 404: it answers nothing licence-related.
 * It is reached as an HTTP proxy: start the program with
 *   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 * Run: java stubs/version/VersionServer.java PORT NEWEST   (e.g. 8099 20991231)
 */
package version;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class VersionServer {

	public static HttpServer start(int port, final String newest) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			boolean version = exchange.getRequestMethod().equals("POST")
					&& exchange.getRequestURI().getPath().equals("/setversion/setppitfversion.php");
			byte[] answer = (version ? "[" + newest + "]" : "").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version ? 200 : 404, answer.length > 0 ? answer.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Version stand-in on 127.0.0.1:" + args[0] + " answers [" + args[1] + "]");
	}

}
