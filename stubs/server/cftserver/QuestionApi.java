/*
 * Stand-in backend: the Q&A board. Tables: question (uid, type, question, is_show, count, addtime),
 * answer (qid, uid, answer, is_show, time, good), zan (uid, aid: who liked which answer).
 * Names, thumbs, location and work of askers and answerers come from their own records: a job
 * seeker's résumé (and job objective), a company contact's user row (and company).
 */
package cftserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class QuestionApi {
	static void register(Server s) {
		Db db = s.db;
		s.on("cftquestion/seletequestion", r -> {
			List<Map<String, Object>> found = newestFirst(db.where("question", "type", r.p("type")));
			return rows(db, found, r.p("page"));
		});
		s.on("cftquestion/seletequestions", r -> {
			String term = r.p("question") == null ? "" : r.p("question").trim();
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> q : db.rows("question")) {
				if (!term.isEmpty() && String.valueOf(q.get("question")).contains(term)) found.add(q);
			}
			if (found.isEmpty()) return Server.fail("没有找到相关问题");
			return rows(db, newestFirst(found), r.p("page"));
		});
		s.on("cftquestion/seletequestionone", r -> {
			Map<String, Object> q = db.get("question", r.p("id"));
			if (q == null) return Server.failNoData();
			Map<String, Object> asker = person(db, q.get("uid"), q.get("is_show"));
			List<Map<String, Object>> huida = new ArrayList<>();
			for (Map<String, Object> a : db.where("answer", "qid", q.get("id"))) {
				Map<String, Object> who = person(db, a.get("uid"), a.get("is_show"));
				huida.add(CoreApi.fields("id", a.get("id"), "uidname", who.get("name"), "huidatime", a.get("time"),
						"answer", a.get("answer"), "goodcount", a.get("good")));
			}
			Map<String, Object> wenti = CoreApi.fields("id", q.get("id"), "question", q.get("question"),
					"quidname", asker.get("name"), "is_show", q.get("is_show"), "living", asker.get("living"),
					"work", asker.get("work"), "wentiaddtime", q.get("addtime"), "thumburl", asker.get("thumb"));
			return Server.ok(CoreApi.fields("wenti", wenti, "huidacount", q.get("count"), "huida", huida));
		});
		// every answer on page 1: the details screen never asks for another page
		s.on("cftquestion/seleteCftanswers", r -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> a : db.where("answer", "qid", r.p("qid"))) {
				Map<String, Object> who = person(db, a.get("uid"), a.get("is_show"));
				list.add(CoreApi.fields("id", a.get("id"), "uidname", who.get("name"), "answer", a.get("answer"),
						"good", a.get("good"), "thumburl", who.get("thumb")));
			}
			return Server.ok(list);
		});
		s.on("cftquestion/addCftanswer", r -> {
			Map<String, Object> q = db.get("question", r.p("qid"));
			if (q == null) return Server.fail("问题不存在");
			if (db.get("user", r.p("uid")) == null) return Server.fail("请登录");
			if (r.p("answer") == null || r.p("answer").trim().isEmpty()) return Server.fail("请填写回答内容");
			db.insert("answer", CoreApi.fields("qid", q.get("id"), "uid", r.p("uid"), "answer", r.p("answer"),
					"is_show", r.p("is_show") == null ? "1" : r.p("is_show"), "time", Db.now(), "good", "0"));
			q.put("count", String.valueOf(Integer.parseInt((String) q.get("count")) + 1));
			return Server.ok("回答成功");
		});
		s.on("cftquestion/addquestion", r -> {
			if (db.get("user", r.p("uid")) == null) return Server.fail("请登录");
			if (r.p("type") == null || r.p("type").isEmpty()) return Server.fail("请选择问题类型");
			if (r.p("question") == null || r.p("question").trim().isEmpty()) return Server.fail("请填写问题");
			Map<String, Object> q = db.insert("question", CoreApi.fields("uid", r.p("uid"), "type", r.p("type"),
					"question", r.p("question"), "is_show", "0".equals(r.p("is_show")) ? "0" : "1", "count", "0",
					"addtime", Db.now()));
			return Server.ok(q.get("id"));
		});
		// the same call likes and unlikes: it toggles this user's like of the answer
		s.on("cftresume/dianzan", r -> {
			Map<String, Object> a = db.get("answer", r.p("id"));
			if (a == null) return Server.fail("回答不存在");
			if (db.get("user", r.p("uid")) == null) return Server.fail("请登录");
			Map<String, Object> mine = null;
			for (Map<String, Object> z : db.where("zan", "aid", a.get("id"))) {
				if (z.get("uid").equals(r.p("uid"))) mine = z;
			}
			int good = Integer.parseInt((String) a.get("good"));
			if (mine == null) {
				db.insert("zan", CoreApi.fields("uid", r.p("uid"), "aid", a.get("id")));
				a.put("good", String.valueOf(good + 1));
				return Server.ok("点赞成功");
			}
			db.delete("zan", mine.get("id"));
			a.put("good", String.valueOf(good - 1));
			return Server.ok("取消点赞");
		});
	}

	/** Newest first (ids grow with time). */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> sorted = new ArrayList<>(rows);
		Collections.reverse(sorted);
		return sorted;
	}

	/** A page of list rows: page 1 always answers (maybe []), a page past the end fails. */
	private static Map<String, Object> rows(Db db, List<Map<String, Object>> questions, String page) {
		List<Map<String, Object>> shown = Server.page(questions, page);
		if (shown.isEmpty() && page != null && Integer.parseInt(page.trim()) > 1) return Server.fail("没有更多数据");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> q : shown) {
			Map<String, Object> asker = person(db, q.get("uid"), q.get("is_show"));
			Map<String, Object> row = CoreApi.fields("qid", q.get("id"), "question", q.get("question"),
					"count", q.get("count"), "is_show", q.get("is_show"), "quidname", asker.get("name"),
					"living", asker.get("living"), "work", asker.get("work"), "thumb", asker.get("thumb"),
					"addtime", q.get("addtime"));
			List<Map<String, Object>> answers = db.where("answer", "qid", q.get("id"));
			for (int i = 0; i < 3; i++) {
				Map<String, Object> a = i < answers.size() ? answers.get(i) : null;
				row.put("answer" + i, a == null ? "" : a.get("answer"));
				row.put("uidname" + i, a == null ? "" : person(db, a.get("uid"), a.get("is_show")).get("name"));
			}
			list.add(row);
		}
		return Server.ok(list);
	}

	/**
	 * Who a user is on the board: name, thumb, living and work from the résumé (job seeker) or the
	 * user row and its company (company contact, sub-account). Anonymous ("is_show" "0") hides all.
	 */
	static Map<String, Object> person(Db db, Object uid, Object isShow) {
		Map<String, Object> user = db.get("user", uid);
		if (user == null || "0".equals(isShow)) return CoreApi.fields("name", "", "thumb", "", "living", "", "work", "");
		if ("1".equals(user.get("register_type"))) {
			Map<String, Object> resume = db.get("resume", user.get("rid"));
			Map<String, Object> objective = db.find("intension", "rid", user.get("rid"));
			String work = "";
			if (objective != null) {
				Object jobname = objective.get("jobname");
				work = jobname != null && !"".equals(jobname) ? String.valueOf(jobname)
						: Ref.name("jobclass", objective.get("function"));
			}
			return CoreApi.fields("name", resume.get("name"), "thumb", resume.get("thumb"),
					"living", Ref.name("region", resume.get("living")), "work", work);
		}
		Map<String, Object> company = db.get("company", user.get("cid"));
		return CoreApi.fields("name", user.get("name"), "thumb", user.get("thumb"),
				"living", company == null ? "" : company.get("company_site"),
				"work", company == null ? "" : company.get("company_name"));
	}
}
