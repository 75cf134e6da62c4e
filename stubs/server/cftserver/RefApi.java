/* Stand-in backend: the reference lists (pickers, drill-downs, hot words) from reference.txt. */
package cftserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RefApi {
	static void register(Server s) {
		s.on("cftcomponyjob/cfteducation", r -> Server.ok(pairs("education", "education")));
		s.on("cftcomponyjob/cftseniority", r -> Server.ok(pairs("seniority", "seniority")));
		s.on("cftuserinfo/Cftmoney", r -> Server.ok(pairs("money", "money")));
		// a drill-down level: the children of a node; a node without any answers non-200
		s.on("cftregion/indexcftregion", r -> children("region", r.p("parent_id")));
		s.on("cftjobclass", r -> children("jobclass", r.p("keyid")));
		s.on("cftquestion/seleteHeatcable", r -> {
			List<Map<String, Object>> words = new ArrayList<>();
			for (String[] row : Ref.list("heat")) {
				if (row[0].equals(r.p("type"))) words.add(row("name", row[1]));
			}
			return Server.ok(words);
		});
	}

	static List<Map<String, Object>> pairs(String section, String key) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (String[] row : Ref.list(section)) {
			Map<String, Object> m = row("id", row[0]);
			m.put(key, row[1]);
			out.add(m);
		}
		return out;
	}

	private static Map<String, Object> children(String section, String parent) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (String[] row : Ref.list(section)) {
			if (row[1].equals(parent)) {
				Map<String, Object> m = row("id", row[0]);
				m.put("name", row[2]);
				out.add(m);
			}
		}
		return out.isEmpty() ? Server.failNoData() : Server.ok(out);
	}

	static Map<String, Object> row(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}
}
