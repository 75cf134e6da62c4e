/*
 * Backend stand-in, chat part: cfttalk/index turns a uid into the name and avatar the IM list shows
 * for that peer, as the Q&A board names a user: a job seeker's résumé name and photo, otherwise
 * (company or sub-account) the contact's name and photo on the user row.
 */
package cftserver;

import java.util.Map;

class ImApi {
	static void register(Server s) {
		s.on("cfttalk/index", r -> {
			if (s.db.get("user", r.p("uid")) == null) return Server.failNoData();
			Map<String, Object> peer = QuestionApi.person(s.db, r.p("uid"), "1");
			return Server.ok(CoreApi.fields("name", peer.get("name"), "thumb", peer.get("thumb")));
		});
	}
}
