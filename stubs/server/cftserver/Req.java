/* Stand-in backend: one request's fields, from the query, a form body or a multipart body. */
package cftserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
	public final String path;
	private final Server server;
	private final Map<String, String> fields = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	Req(Server server, HttpExchange ex) throws IOException {
		this.server = server;
		this.path = Server.normalise(ex.getRequestURI().getPath());
		form(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The field's value, or null when the request has none. */
	public String p(String key) {
		return fields.get(key);
	}

	public boolean has(String key) {
		return fields.containsKey(key);
	}

	/** Keeps the uploaded file under a new name and returns the URL it is served at, or null. */
	public String image(String key) {
		byte[] data = files.get(key);
		if (data == null) return null;
		String name = "images/" + (server.images.size() + 1) + ".png";
		server.images.put(name, data);
		return server.url() + name;
	}

	private void form(String text) throws IOException {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private void multipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			String name = attribute(head, "name");
			if (name == null) continue;
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (attribute(head, "filename") != null) files.put(name, bytes);
			else fields.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int start = i + key.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}
}
