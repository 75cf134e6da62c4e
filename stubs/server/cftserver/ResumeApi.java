/*
 * Stand-in backend: the job seeker's résumé sections (job objective, education, work experience,
 * training, personal information) and the strengths (优势) of a user, person or company.
 * Tables: intension, edu, exp, train, resume (see the team's schema) and goodness (uid, goodness =
 * the catalogue id, name = its label), one row per pick.
 */
package cftserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ResumeApi {
	static void register(Server s) {
		Db db = s.db;

		// job objective: one per résumé; the display names go beside the ids
		s.on("cftresume/selectcftresumeintension", r -> {
			Map<String, Object> i = db.find("intension", "rid", r.p("rid"));
			if (i == null) return Server.failNoData();
			return Server.ok(CoreApi.fields("id", i.get("id"), "job", i.get("job"), "jobname", i.get("jobname"),
					"totime", i.get("totime"), "address", i.get("address"), "live", Ref.name("region", i.get("address")),
					"function", i.get("function"), "functions", Ref.name("jobclass", i.get("function")),
					"money", i.get("money"), "moneys", Ref.name("money", i.get("money"))));
		});
		s.on("cftresume/newADDcftresumeintension", r -> {
			if (db.get("resume", r.p("rid")) == null) return Server.fail("简历不存在");
			db.insert("intension", CoreApi.fields("rid", r.p("rid"), "uid", r.p("uid"), "address", r.p("address"),
					"function", r.p("function"), "money", r.p("money"), "job", r.p("job"), "jobname", r.p("jobname"),
					"totime", r.p("totime")));
			return Server.ok("保存成功");
		});
		s.on("cftresume/newUpdatecftresumeintension",
				r -> update(db, "intension", r, "address", "function", "money", "job", "jobname", "totime"));

		// education, work experience, training: rows of a résumé
		String[] edu = {"school", "go_time", "leave_time", "edu", "professional", "bewrite"};
		String[] exp = {"start_time", "end_time", "company", "job", "descs"};
		String[] train = {"start_time", "end_time", "institution", "course"};
		s.on("cftresume/selectcftresumeedu", r -> rows(db, "edu", r, "education", "education", "edu"));
		s.on("cftresume/ADDcftresumeedu", r -> add(db, "edu", r, edu));
		s.on("cftresume/updatecftresumeedu", r -> update(db, "edu", r, edu));
		s.on("cftresume/deletecftresumeedu", r -> delete(db, "edu", r));
		s.on("cftresume/seletccftresumeexp", r -> rows(db, "exp", r, "name", "jobclass", "job"));
		s.on("cftresume/ADDcftresumeexp", r -> add(db, "exp", r, exp));
		s.on("cftresume/updatecftresumeexp", r -> update(db, "exp", r, exp));
		s.on("cftresume/deletecftresumeexp", r -> delete(db, "exp", r));
		s.on("cftresume/selectcftresumetrain", r -> rows(db, "train", r, null, null, null));
		s.on("cftresume/ADDcftresumetrain", r -> add(db, "train", r, train));
		s.on("cftresume/updatcftresumetrain", r -> update(db, "train", r, train));
		s.on("cftresume/deletecftresumetrain", r -> delete(db, "train", r));

		// personal information: the résumé of a user in one language (enzh "1" Chinese, "0" English)
		s.on("cftresume/selectresume", r -> {
			Map<String, Object> res = resume(db, r.p("uid"), r.p("enzh"));
			if (res == null) return Server.failNoData();
			return Server.ok(CoreApi.fields("id", res.get("id"), "uid", res.get("uid"), "enzh", res.get("enzh"),
					"name", res.get("name"), "sex", res.get("sex"), "mobile", res.get("mobile"), "email", res.get("email"),
					"worktime", Ref.name("seniority", res.get("work_year")), "senid", res.get("work_year"),
					"education", Ref.name("education", res.get("education")), "eduid", res.get("education"),
					"living", res.get("living"), "live", Ref.name("region", res.get("living")),
					"domicile", res.get("domicile"), "domic", Ref.name("region", res.get("domicile")),
					"addtime", res.get("addtime")));
		});
		s.on("cftresume/updatresume", r -> {
			// by id when it is this user's résumé in this language, else that résumé, made if missing
			Map<String, Object> res = db.get("resume", r.p("id"));
			if (db.get("user", r.p("uid")) == null) return Server.fail("用户不存在");
			if (res == null || !String.valueOf(res.get("uid")).equals(r.p("uid"))
					|| r.has("enzh") && !r.p("enzh").equals(res.get("enzh"))) {
				res = resume(db, r.p("uid"), r.p("enzh"));
				if (res == null) {
					res = db.insert("resume", CoreApi.fields("uid", r.p("uid"), "enzh", r.p("enzh"), "name", "",
							"sex", "", "wx", "", "work_year", "", "education", "", "thumb", "", "mobile", "",
							"email", "", "living", "", "domicile", "", "addtime", Db.now()));
				}
			}
			String[][] keys = {{"name", "name"}, {"mobile", "mobile"}, {"email", "email"}, {"sex", "sex"},
					{"worktime", "work_year"}, {"education", "education"}, {"living", "living"}, {"domicile", "domicile"}};
			for (String[] k : keys) {
				if (r.has(k[0])) res.put(k[1], r.p(k[0]));
			}
			return Server.ok("保存成功");
		});

		// strengths: the catalogue with this user's picks as status "1"; each call toggles one
		s.on("cftgoodness/seletecftgoodness", r -> {
			String owner = owner(r);
			List<Map<String, Object>> out = new ArrayList<>();
			for (String[] g : Ref.list("goodness")) {
				out.add(CoreApi.fields("id", g[0], "goodness", g[1], "status", picked(db, owner, g[0]) == null ? "0" : "1"));
			}
			return Server.ok(out);
		});
		s.on("cftgoodness/updatecftgoodness", r -> {
			String owner = owner(r);
			String name = Ref.name("goodness", r.p("goodness"));
			if (owner == null || name.isEmpty()) return Server.fail("修改失败");
			Map<String, Object> pick = picked(db, owner, r.p("goodness"));
			if (pick != null) {
				db.delete("goodness", pick.get("id"));
				return Server.ok("已取消");
			}
			db.insert("goodness", CoreApi.fields("uid", owner, "goodness", r.p("goodness"), "name", name));
			return Server.ok("已选择");
		});
	}

	static Map<String, Object> resume(Db db, String uid, String enzh) {
		for (Map<String, Object> res : db.where("resume", "uid", uid)) {
			if (String.valueOf(res.get("enzh")).equals(enzh)) return res;
		}
		return null;
	}

	/** A section's rows of the résumé rid, each with the label of its reference id if any. */
	private static Map<String, Object> rows(Db db, String table, Req r, String label, String section, String key) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : db.where(table, "rid", r.p("rid"))) {
			Map<String, Object> m = CoreApi.fields();
			m.putAll(row);
			if (label != null) m.put(label, Ref.name(section, row.get(key)));
			out.add(m);
		}
		return Server.ok(out);
	}

	private static Map<String, Object> add(Db db, String table, Req r, String... keys) {
		if (db.get("resume", r.p("rid")) == null) return Server.fail("简历不存在");
		Map<String, Object> row = CoreApi.fields("rid", r.p("rid"), "uid", r.p("uid"));
		for (String key : keys) row.put(key, r.p(key) == null ? "" : r.p(key));
		return Server.ok(db.insert(table, row).get("id"));
	}

	private static Map<String, Object> update(Db db, String table, Req r, String... keys) {
		Map<String, Object> row = db.get(table, r.p("id"));
		if (row == null) return Server.fail("记录不存在");
		for (String key : keys) {
			if (r.has(key)) row.put(key, r.p(key));
		}
		return Server.ok("保存成功");
	}

	private static Map<String, Object> delete(Db db, String table, Req r) {
		return db.delete(table, r.p("id")) ? Server.ok("删除成功") : Server.fail("记录不存在");
	}

	/** The user whose strengths these are: uid, or for a caller without one the company's "c" + cid. */
	private static String owner(Req r) {
		if (r.p("uid") != null) return r.p("uid");
		return r.p("cid") == null ? null : "c" + r.p("cid");
	}

	private static Map<String, Object> picked(Db db, String owner, String goodness) {
		for (Map<String, Object> g : db.where("goodness", "uid", owner)) {
			if (String.valueOf(g.get("goodness")).equals(goodness)) return g;
		}
		return null;
	}
}
