/*
 * Stand-in backend: the server's in-memory state, tables of rows (field → String value). Each
 * insert gives the row a fresh "id". The table and field names are listed in the team's schema:
 * user, resume, intension, edu, exp, train, evaluation, company, job, send, collect, read, shield,
 * integral, question, answer, zan, ...
 */
package cftserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	private int nextId = 1;

	public List<Map<String, Object>> rows(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	public Map<String, Object> insert(String table, Map<String, Object> row) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(nextId++));
		r.putAll(row);
		rows(table).add(r);
		return r;
	}

	public Map<String, Object> get(String table, Object id) {
		return find(table, "id", id);
	}

	public Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> found = where(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> r : rows(table)) {
			if (value != null && String.valueOf(value).equals(String.valueOf(r.get(key)))) found.add(r);
		}
		return found;
	}

	public boolean delete(String table, Object id) {
		return rows(table).remove(get(table, id));
	}

	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
