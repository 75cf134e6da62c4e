/*
 * Backend stand-in, chat part: cfttalk/index turns a uid into the name and avatar the IM list shows
 * for that peer: a job seeker's résumé name and photo, otherwise (company or sub-account) the
 * contact's name and photo on the user row.
 */
package cftserver;

import java.util.LinkedHashMap;
import java.util.Map;

class ImApi {
	static void register(Server s) {
		s.on("cfttalk/index", r -> {
			Map<String, Object> user = s.db.get("user", r.p("uid"));
			if (user == null) return Server.failNoData();
			Map<String, Object> from = "1".equals(user.get("register_type")) ? s.db.find("resume", "uid", user.get("id")) : user;
			if (from == null) return Server.failNoData();
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("name", text(from.get("name")));
			data.put("thumb", text(from.get("thumb")));
			return Server.ok(data);
		});
	}

	private static String text(Object v) {
		return v == null ? "" : v.toString();
	}
}
