/*
 * Wraps one HttpURLConnection for a form-encoded POST. Callers must call send before read, because
 * the request body has to be written before the response is requested. Each instance serves a
 * single request.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Form POST to a script of the vendor */
public class PhpPostConnect {

	private HttpURLConnection connection;

	public PhpPostConnect(URL url) throws IOException {
		connection = (HttpURLConnection) url.openConnection();
		// Five seconds each for connecting and reading, so an unreachable server raises an
		// exception instead of blocking the calling thread.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	}

	public void send(String data) throws IOException {
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		}
	}

	public String read() throws IOException {
		try (InputStream in = connection.getInputStream()) {
			// The whole body is read to the end and decoded as UTF-8, whatever charset the server
			// states.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}
