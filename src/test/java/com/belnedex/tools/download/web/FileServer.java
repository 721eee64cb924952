/*
 * In-memory HTTP test server plus a looper-pumping wait used by the download, bitmap and spot
 * tests. Tests put byte arrays at paths, hand out the returned URLs, and later read the requests
 * log. handle() answers each request on a cached thread pool, serving a whole file or a Range
 * tail, optionally slowed into timed chunks. idleUntil lets the test thread run Robolectric's main
 * looper while that background work goes on.
 */
package com.belnedex.tools.download.web;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * An HTTP server on 127.0.0.1 serving files from memory, with Range requests, and a log of what
 * it was asked. A file put with chunks greater than one is sent in that many pieces, 700 ms apart.
 */
public class FileServer implements HttpHandler {
	/**
	 * Each entry is the method and path plus the Range header when present, e.g. "GET /resume.apk
	 * bytes=10000-"; synchronized because handler threads add while tests read.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Integer> chunks = new ConcurrentHashMap<String, Integer>();
	private final HttpServer server;

	public FileServer() throws IOException {
		// Port 0 lets the system choose a free port; url() reads the real port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		// A cached pool lets a slow chunked response run alongside other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String put(String path, byte[] data, int pieces) {
		files.put(path, data);
		chunks.put(path, pieces);
		return url(path);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String range = exchange.getRequestHeaders().getFirst("Range");
		requests.add(exchange.getRequestMethod() + " " + path + (range == null ? "" : " " + range));
		byte[] data = files.get(path);
		if (data == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		// Takes the first digits before a '-' as the start, so "bytes=10000-" gives 10000; any end
		// in the range is ignored and the reply always runs to the end of the file.
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
		int status = range == null ? 200 : 206;
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
			// A length of -1 sends no body, so Content-Length is set by hand to tell a HEAD the
			// full size.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		// The body length is what is left after from: 40000 - 10000 = 30000.
		exchange.sendResponseHeaders(status, data.length - from);
		OutputStream out = exchange.getResponseBody();
		int pieces = chunks.get(path);
		// Ceiling division so the pieces cover the rest: 40000 in 4 gives 10000 each, and 10 bytes
		// in 3 would be written as 4, 4 and 2.
		int size = (data.length - from + pieces - 1) / pieces;
		try {
			for (int at = from; at < data.length; at += size) {
				out.write(data, at, Math.min(size, data.length - at));
				out.flush();
				if (pieces > 1) {
					// The pause also follows the last piece, so a 4-piece file takes about 2.8 s.
					Thread.sleep(700);
				}
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			exchange.close();
		}
	}

	/** Lets the main looper deliver what background work posts, until the condition holds (30 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Runs whatever is queued on the main looper on this thread, then checks the
			// condition; the 50 ms sleep gives background threads time between tries.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
