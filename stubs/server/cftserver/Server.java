/*
 * Stand-in for the app's backend: a small in-memory HTTP server (com.sun.net.httpserver) that
 * answers every path the app calls with JSON computed from its own state (Db). Replies are always
 * HTTP 200 with {"status": int, "data": ...}; status 200 is success. Uploaded images are kept and
 * served back from /images/. No data is made up: it all comes from the app's own calls.
 */
package cftserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final Db db = new Db();
	final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final Map<String, Handler> handlers = new HashMap<>();
	private HttpServer http;

	public static Server start() throws IOException {
		return start(0);
	}

	public static Server start(int port) throws IOException {
		Server s = new Server();
		RefApi.register(s);
		CoreApi.register(s);
		AccountApi.register(s);
		JobseekerApi.register(s);
		ResumeApi.register(s);
		CompanyApi.register(s);
		QuestionApi.register(s);
		ImApi.register(s);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String path, Handler h) {
		handlers.put(normalise(path), h);
	}

	static String normalise(String path) {
		String p = path.replaceAll("/+", "/");
		if (p.endsWith("?")) p = p.substring(0, p.length() - 1);
		if (p.startsWith("/")) p = p.substring(1);
		return p;
	}

	public static Map<String, Object> ok(Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", 200);
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> fail(String message) {
		Map<String, Object> m = failNoData();
		m.put("data", message);
		return m;
	}

	public static Map<String, Object> failNoData() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", 201);
		return m;
	}

	/** Every row when page is null; else ten a page, "0" and "1" both the first. */
	public static <T> List<T> page(List<T> rows, String page) {
		if (page == null) return rows;
		int n = Math.max(1, Integer.parseInt(page.trim()));
		int from = (n - 1) * 10;
		if (from >= rows.size()) return Collections.emptyList();
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] body;
		int code = 200;
		String type = "application/json; charset=utf-8";
		try {
			String path = normalise(ex.getRequestURI().getPath());
			if (path.startsWith("images/") && images.containsKey(path)) {
				body = images.get(path);
				type = "image/png";
			} else {
				Req r = new Req(this, ex);
				Handler h = handlers.get(path);
				if (h == null) {
					System.out.println("stub server: no path " + path);
					code = 404;
					body = ("no path " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					Object reply;
					synchronized (db) {
						reply = h.handle(r);
					}
					body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
