/*
 * Stand-in backend, job seeker part: the job list and search, a job's details, collections,
 * applications (send), read records, the Me tab's counters and résumé refresh, blocked companies,
 * points and daily sign-in, and the self-evaluation. Jobs are those companies posted (table job);
 * a stopped job (is_show "0") is not listed.
 */
package cftserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class JobseekerApi {
	static void register(Server s) {
		Db db = s.db;

		// job list (home, with an empty name) and job search by name: newest first
		s.on("cftcompony/SelectPjob_ID", r -> {
			String name = r.p("name") == null ? "" : r.p("name").trim().toLowerCase();
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> job : newest(db.rows("job"))) {
				if (!"1".equals(job.get("is_show"))) continue;
				if (!str(job.get("jobname")).toLowerCase().contains(name)
						&& !Ref.name("jobclass", job.get("name")).toLowerCase().contains(name)) continue;
				Map<String, Object> row = jobFields(job, "id", job.get("id"), "distance", "");
				row.put("info", Collections.singletonList(companyFields(db, job)));
				row.put("good", good(db, job));
				out.add(row);
			}
			return Server.ok(Server.page(out, r.p("page")));
		});

		s.on("cftcomponyjob/seletCftcomponyjobOne", r -> {
			Map<String, Object> job = db.get("job", r.p("id"));
			if (job == null) return Server.failNoData();
			Map<String, Object> company = db.get("company", job.get("cid"));
			Map<String, Object> c = companyFields(db, job);
			c.putAll(CoreApi.fields("id", job.get("cid"), "uid", job.get("zuid"), "company_address",
					company == null ? "" : company.get("company_address")));
			Map<String, Object> collect = mine(db, "collect", r.p("uid"), "jobid", job.get("id"));
			Map<String, Object> send = mine(db, "send", r.p("uid"), "compay_id", job.get("id"));
			Map<String, Object> data = CoreApi.fields("is_collect", collect == null ? 0 : 1,
					"collect_id", collect == null ? "" : collect.get("id"), "is_send", send == null ? 0 : 1,
					"send_id", send == null ? "" : send.get("id"), "jingwei", company == null ? "" : company.get("jingwei"));
			data.put("job", jobFields(job, "is_show", job.get("is_show"), "descs", job.get("descs"),
					"cid", job.get("cid"), "zuid", job.get("zuid")));
			data.put("company", c);
			data.put("good", good(db, job));
			return Server.ok(data);
		});

		// collections: cid is the job's id
		s.on("cftcollect/addcftcollec", r -> {
			if (db.get("user", r.p("uid")) == null || db.get("job", r.p("cid")) == null) return Server.fail("收藏失败");
			if (mine(db, "collect", r.p("uid"), "jobid", r.p("cid")) != null) return Server.fail("已收藏");
			return Server.ok(db.insert("collect", CoreApi.fields("uid", r.p("uid"), "jobid", r.p("cid"),
					"addtime", Db.now())).get("id"));
		});
		s.on("cftcollect/dellcftcollec", r -> db.delete("collect", r.p("id")) ? Server.ok("取消收藏") : Server.fail("收藏不存在"));
		s.on("cftcollect/selectcftcollec", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> collect : newest(db.where("collect", "uid", r.p("uid")))) {
				Map<String, Object> job = db.get("job", collect.get("jobid"));
				if (job == null) continue;
				Map<String, Object> row = jobFields(job, "id", job.get("id"));
				row.putAll(companyFields(db, job));
				row.put("good", good(db, job));
				out.add(row);
			}
			return Server.ok(Server.page(out, r.p("page")));
		});

		// applications and read records
		s.on("cftsend/addcftsend", r -> {
			Map<String, Object> job = db.get("job", r.p("compay_id"));
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (job == null || user == null) return Server.fail("投递失败");
			if (db.find("intension", "rid", user.get("rid")) == null) return Server.fail("请先完善求职意向");
			if (mine(db, "send", r.p("uid"), "compay_id", job.get("id")) != null) return Server.fail("已投递");
			db.insert("send", CoreApi.fields("uid", user.get("id"), "rid", user.get("rid"), "cid", job.get("cid"),
					"zuid", job.get("zuid"), "compay_id", job.get("id"), "states", "0", "addtime", Db.now()));
			return Server.ok("投递成功");
		});
		s.on("cftsend/selectcftsend", r -> Server.ok(Server.page(jobRows(db, "send", "compay_id", r.p("uid")), r.p("page"))));
		s.on("cftsend/addCftRead", r -> {
			Map<String, Object> job = db.get("job", r.p("jid"));
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (job == null || user == null) return Server.fail("没有该职位");
			// only a job seeker's visit is a read; a company user opening a job is not
			if (!str(user.get("cid")).isEmpty()) return Server.ok("");
			Map<String, Object> read = mine(db, "read", r.p("uid"), "jid", job.get("id"));
			if (read == null) read = db.insert("read", CoreApi.fields("uid", r.p("uid"), "cid", job.get("cid"), "jid", job.get("id")));
			read.put("addtime", Db.now());
			return Server.ok("");
		});
		s.on("cftsend/SelectRead", r -> Server.ok(Server.page(jobRows(db, "read", "jid", r.p("uid")), r.p("page"))));

		// the Me tab
		s.on("cftresume/seletecftresumecout", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.failNoData();
			Map<String, Object> resume = db.get("resume", user.get("rid"));
			Map<String, Object> intension = db.find("intension", "rid", user.get("rid"));
			return Server.ok(CoreApi.fields("readumecount", String.valueOf(jobRows(db, "read", "jid", r.p("uid")).size()),
					"sendoutcount", String.valueOf(jobRows(db, "send", "compay_id", r.p("uid")).size()),
					"goodcount", String.valueOf(db.where("collect", "uid", r.p("uid")).size()),
					"name", resume == null ? user.get("name") : resume.get("name"),
					"function", intension == null ? "" : Ref.name("jobclass", intension.get("function")),
					"mobile", user.get("mobile"), "thumb", resume == null ? user.get("thumb") : resume.get("thumb")));
		});
		s.on("cftresume/CftResumeBreak", r -> {
			Map<String, Object> resume = db.get("resume", r.p("id"));
			if (resume == null) return Server.fail("简历不存在");
			resume.put("addtime", Db.now());
			return Server.ok("刷新成功");
		});

		// blocked companies: uid is the job seeker, cid the company
		s.on("cftshield/selectcftShield", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> shield : db.where("shield", "uid", r.p("uid"))) {
				Map<String, Object> company = db.get("company", shield.get("cid"));
				if (company != null) out.add(CoreApi.fields("sid", shield.get("id"), "id", company.get("id"),
						"company_name", company.get("company_name")));
			}
			return Server.ok(out);
		});
		s.on("cftshield/deletecftShield", r -> db.delete("shield", r.p("id")) ? Server.ok("删除成功") : Server.fail("删除失败"));
		s.on("cftshield/seletecompony", r -> {
			String name = r.p("name") == null ? "" : r.p("name").trim();
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> company : db.rows("company")) {
				String companyName = str(company.get("company_name"));
				if (!name.isEmpty() && !companyName.isEmpty() && companyName.contains(name)) {
					out.add(CoreApi.fields("id", company.get("id"), "company_name", companyName));
				}
			}
			return Server.ok(out);
		});
		s.on("cftshield/addcftShield", r -> {
			if (db.get("user", r.p("uid")) == null || db.get("company", r.p("cid")) == null) return Server.fail("没有该公司");
			if (blocked(db, r.p("cid"), r.p("uid"))) return Server.fail("已屏蔽该公司");
			db.insert("shield", CoreApi.fields("uid", r.p("uid"), "cid", r.p("cid")));
			return Server.ok("添加成功");
		});

		// points: is_income "1" income, "2" spending; source "1" daily sign-in
		s.on("cftintegral/selectCftintegral", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			int sum = 0;
			for (Map<String, Object> row : newest(db.where("integral", "uid", r.p("uid")))) {
				int points = Integer.parseInt(str(row.get("integral")));
				sum += "2".equals(row.get("is_income")) ? -points : points;
				String filter = r.p("is_income") == null ? "" : r.p("is_income");
				if (filter.isEmpty() || filter.equals(row.get("is_income"))) rows.add(row);
			}
			Map<String, Object> data = CoreApi.fields("count", String.valueOf(rows.size()), "sum", String.valueOf(sum));
			data.put("jifen", Server.page(rows, r.p("page")));
			return Server.ok(data);
		});
		s.on("cftintegral/ADDCftintegral", r -> {
			if (db.get("user", r.p("uid")) == null || !"1".equals(r.p("source"))) return Server.fail("签到失败");
			String today = day(Db.now());
			for (Map<String, Object> row : db.where("integral", "uid", r.p("uid"))) {
				if ("1".equals(row.get("source")) && today.equals(day(str(row.get("addtime"))))) return Server.fail("今天已签到");
			}
			db.insert("integral", CoreApi.fields("uid", r.p("uid"), "source", "1", "integral", "10", "is_income", "1",
					"addtime", Db.now()));
			return Server.ok("签到成功");
		});

		// self-evaluation, one per résumé
		s.on("cftresume/selectcftresumecontent", r -> {
			Map<String, Object> evaluation = db.find("evaluation", "rid", r.p("rid"));
			return evaluation == null ? Server.failNoData()
					: Server.ok(CoreApi.fields("id", evaluation.get("id"), "content", evaluation.get("content")));
		});
		s.on("cftresume/ADDcftresumecontent", r -> {
			if (db.get("resume", r.p("rid")) == null) return Server.fail("简历不存在");
			Map<String, Object> evaluation = db.find("evaluation", "rid", r.p("rid"));
			if (evaluation == null) evaluation = db.insert("evaluation", CoreApi.fields("rid", r.p("rid"), "uid", r.p("uid")));
			evaluation.put("content", str(r.p("content")));
			return Server.ok("保存成功");
		});
		s.on("cftresume/updatecftresumecontent", r -> {
			Map<String, Object> evaluation = db.get("evaluation", r.p("id"));
			if (evaluation == null) return Server.fail("没有自我评价");
			evaluation.put("content", str(r.p("content")));
			return Server.ok("保存成功");
		});
	}

	/** Whether the job seeker uid has blocked the company cid. */
	static boolean blocked(Db db, Object cid, Object uid) {
		for (Map<String, Object> shield : db.where("shield", "uid", uid)) {
			if (String.valueOf(cid).equals(shield.get("cid"))) return true;
		}
		return false;
	}

	/** The job's fields a job seeker reads, names in place of reference ids, plus extra pairs. */
	private static Map<String, Object> jobFields(Map<String, Object> job, Object... extra) {
		Map<String, Object> m = CoreApi.fields("jobname", job.get("jobname"), "job_name", Ref.name("jobclass", job.get("name")),
				"moneys", Ref.name("money", job.get("money")), "address", Ref.name("region", job.get("city")),
				"exps", Ref.name("seniority", job.get("exp")), "education", Ref.name("education", job.get("edu")),
				"addtime", job.get("addtime"));
		m.putAll(CoreApi.fields(extra));
		return m;
	}

	/** The company of a job and its contact, the company user who posted it. */
	private static Map<String, Object> companyFields(Db db, Map<String, Object> job) {
		Map<String, Object> company = db.get("company", job.get("cid"));
		Map<String, Object> contact = db.get("user", job.get("zuid"));
		return CoreApi.fields("company_name", company == null ? "" : company.get("company_name"),
				"company_size", company == null ? "" : company.get("company_size"),
				"company_trade", company == null ? "" : company.get("company_trade"),
				"my_job", company == null ? "" : company.get("my_job"),
				"name", contact == null ? "" : contact.get("name"), "thumb", contact == null ? "" : contact.get("thumb"));
	}

	/**
	 * The strengths the job's company picked (ResumeApi's table goodness: uid is the company's main
	 * user, or "c" + cid), as [{goodness}].
	 */
	private static List<Map<String, Object>> good(Db db, Map<String, Object> job) {
		Map<String, Object> company = db.get("company", job.get("cid"));
		List<Map<String, Object>> out = new ArrayList<>();
		if (company == null) return out;
		List<Map<String, Object>> picks = new ArrayList<>(db.where("goodness", "uid", company.get("uid")));
		picks.addAll(db.where("goodness", "uid", "c" + company.get("id")));
		for (Map<String, Object> row : picks) {
			out.add(RefApi.row("goodness", Ref.name("goodness", row.get("goodness"))));
		}
		return out;
	}

	/** The send or read rows of uid whose job still exists, newest first, as the list rows read them. */
	private static List<Map<String, Object>> jobRows(Db db, String table, String jobKey, String uid) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : newest(db.where(table, "uid", uid))) {
			Map<String, Object> job = db.get("job", row.get(jobKey));
			if (job == null) continue;
			Map<String, Object> m = CoreApi.fields("id", row.get("id"), jobKey, job.get("id"), "addtime", row.get("addtime"));
			m.putAll(companyFields(db, job));
			out.add(m);
		}
		return out;
	}

	/** uid's row in table whose key is value, or null (none for a missing uid). */
	private static Map<String, Object> mine(Db db, String table, String uid, String key, Object value) {
		for (Map<String, Object> row : db.where(table, "uid", uid)) {
			if (String.valueOf(value).equals(row.get(key))) return row;
		}
		return null;
	}

	/** Newest first: by addtime, then by id. */
	private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<>(rows);
		out.sort((a, b) -> {
			int c = Long.compare(num(b.get("addtime")), num(a.get("addtime")));
			return c != 0 ? c : Long.compare(num(b.get("id")), num(a.get("id")));
		});
		return out;
	}

	private static long num(Object v) {
		try {
			return Long.parseLong(str(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String day(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(seconds) * 1000));
	}

	private static String str(Object v) {
		return v == null ? "" : v.toString();
	}
}
