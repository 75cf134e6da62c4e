/*
 * Stand-in backend, company part: the résumé home list with its filters, résumé search and view,
 * keep/discard of applications, the Me tab's counters and avatar, the company's jobs (list,
 * enable/disable, delete, read for editing), the qualification steps and the company profile.
 */
package cftserver;

import static cftserver.CoreApi.fields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class CompanyApi {
	static void register(Server s) {
		Db db = s.db;

		// résumés of job seekers, narrowed by the filters ("" or absent = none); with uid (the
		// company user) the job seekers who blocked that company are left out
		s.on("cftcompony/index", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			String cid = user == null ? null : str(user.get("cid"));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> resume : resumes(db)) {
				Map<String, Object> inte = db.find("intension", "rid", resume.get("id"));
				if (!same(r.p("exp"), resume.get("work_year")) || !same(r.p("edu"), resume.get("education"))
						|| !same(r.p("money"), inte == null ? null : inte.get("money"))
						|| !within("jobclass", r.p("function"), inte == null ? null : inte.get("function"))
						|| !within("region", r.p("city"), inte == null ? null : inte.get("address"))) continue;
				if (cid != null && JobseekerApi.blocked(db, cid, resume.get("uid"))) continue;
				rows.add(row(db, resume, true));
			}
			return Server.ok(Server.page(rows, r.p("page")));
		});
		// résumés whose wished job name (or job class) holds the searched text; with uid, as above
		s.on("cftcompony/SelectCjob_Name", r -> {
			String name = r.p("name") == null ? "" : r.p("name").trim();
			Map<String, Object> user = db.get("user", r.p("uid"));
			String cid = user == null ? null : str(user.get("cid"));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> resume : resumes(db)) {
				Map<String, Object> inte = db.find("intension", "rid", resume.get("id"));
				if (inte == null || name.isEmpty() || cid != null && JobseekerApi.blocked(db, cid, resume.get("uid"))) continue;
				if (str(inte.get("jobname")).contains(name) || Ref.name("jobclass", inte.get("function")).contains(name)) {
					rows.add(row(db, resume, false));
				}
			}
			return Server.ok(Server.page(rows, r.p("page")));
		});
		s.on("cftcompony/seleteCftresume", r -> {
			Map<String, Object> resume = db.get("resume", r.p("id"));
			if (resume == null) return Server.fail("简历不存在");
			Map<String, Object> viewer = db.get("user", r.p("zuid"));
			String cid = viewer == null ? "" : str(viewer.get("cid"));
			String stateif = "0";
			for (Map<String, Object> send : sends(db, cid, resume.get("id"))) {
				if ("2".equals(send.get("states"))) stateif = "2";
			}
			Map<String, Object> inte = db.find("intension", "rid", resume.get("id"));
			Map<String, Object> eval = db.find("evaluation", "rid", resume.get("id"));
			Map<String, Object> data = fields(
					"info", fields("uid", resume.get("uid"), "name", resume.get("name"), "sex", sex(resume.get("sex")),
							"mobile", resume.get("mobile"), "email", email(resume.get("email")),
							"worktime", Ref.name("seniority", resume.get("work_year")),
							"live", Ref.name("region", resume.get("living")), "domic", Ref.name("region", resume.get("domicile")),
							"thumb", resume.get("thumb"), "stateif", stateif),
					"inte", inte == null ? fields() : fields("job", inte.get("job"), "jobname", inte.get("jobname"),
							"lives", Ref.name("region", inte.get("address")), "functions", Ref.name("jobclass", inte.get("function")),
							"moneys", Ref.name("money", inte.get("money")), "totime", inte.get("totime")),
					"evaluation", fields("content", eval == null ? "" : eval.get("content")),
					"exp", part(db, "exp", resume, "company", "end_time", "descs"),
					"train", part(db, "train", resume, "course", "institution", "end_time"),
					"edu", part(db, "edu", resume, "school", "leave_time"));
			return Server.ok(data);
		});
		// keep ("2") or discard ("3") every application of that résumé to this company
		s.on("cftresume/updateresume", r -> {
			List<Map<String, Object>> found = sends(db, r.p("cid"), r.p("rid"));
			if (found.isEmpty()) return Server.fail("没有这份投递");
			if (!"2".equals(r.p("states")) && !"3".equals(r.p("states"))) return Server.fail("状态不对");
			for (Map<String, Object> send : found) send.put("states", r.p("states"));
			return Server.ok("");
		});
		// applications to the company by state ("" = all), newest first
		s.on("cftcompony/Cftcomponyjob", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			List<Object> seen = new ArrayList<>();
			for (Map<String, Object> send : db.where("send", "cid", r.p("cid"))) {
				String states = str(r.p("states"));
				if (!states.isEmpty() && !states.equals(send.get("states"))) continue;
				Map<String, Object> resume = db.get("resume", send.get("rid"));
				if (resume == null || seen.contains(resume.get("id"))) continue;
				seen.add(resume.get("id"));
				Map<String, Object> row = row(db, resume, false);
				((Map<String, Object>) row.get("info")).put("addtime", send.get("addtime"));
				row.put("edu", fields("edu", Ref.name("education", resume.get("education"))));
				rows.add(0, row);
			}
			return Server.ok(Server.page(rows, r.p("page")));
		});
		s.on("cftuserinfo/usernewcount", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			return Server.ok(String.valueOf(count(db, str(user.get("cid")), "0")));
		});
		s.on("cftcompony/seleteCftsendcount", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			Map<String, Object> company = db.get("company", r.p("cid"));
			if (user == null || company == null) return Server.fail("用户不存在");
			String function = str(user.get("function")).isEmpty() ? str(company.get("my_job")) : str(user.get("function"));
			return Server.ok(fields("recruitment", String.valueOf(jobs(db, r.p("cid"), "1").size()),
					"topcount", String.valueOf(jobs(db, r.p("cid"), "0").size()),
					"goodnesscount", String.valueOf(db.where("goodness", "uid", company.get("uid")).size()),
					"newcount", String.valueOf(count(db, r.p("cid"), "0")),
					"retentioncount", String.valueOf(count(db, r.p("cid"), "2")),
					"function", function, "thumb", user.get("thumb"), "name", user.get("name")));
		});
		s.on("cftregistered/add_cftcompanythumb", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			String url = r.image("images");
			if (url == null) return Server.fail("没有图片");
			user.put("thumb", url);
			return Server.ok(url);
		});

		// the company's jobs, as the job seekers' home rows
		s.on("cftcomponyjob/seletCftcomponyjob", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> job : jobs(db, r.p("cid"), r.p("is_show"))) {
				Map<String, Object> company = db.get("company", job.get("cid"));
				Map<String, Object> poster = db.get("user", job.get("zuid"));
				rows.add(fields("id", job.get("id"), "addtime", job.get("addtime"), "jobname", job.get("jobname"),
						"job_name", Ref.name("jobclass", job.get("name")), "moneys", Ref.name("money", job.get("money")),
						"address", Ref.name("region", job.get("city")), "exps", Ref.name("seniority", job.get("exp")),
						"distance", "", "education", Ref.name("education", job.get("edu")),
						"info", Collections.singletonList(fields("company_name", company.get("company_name"),
								"company_size", company.get("company_size"), "my_job", company.get("my_job"),
								"name", poster == null ? "" : poster.get("name"), "thumb", poster == null ? "" : poster.get("thumb"))),
						"good", goodness(db, company.get("uid"))));
			}
			return Server.ok(Server.page(rows, r.p("page")));
		});
		s.on("cftcomponyjob/updatecftcomponyjobPState", r -> {
			Map<String, Object> job = db.get("job", r.p("id"));
			if (job == null) return Server.fail("职位不存在");
			if (!"0".equals(r.p("is_show")) && !"1".equals(r.p("is_show"))) return Server.fail("状态不对");
			job.put("is_show", r.p("is_show"));
			return Server.ok("0".equals(r.p("is_show")) ? "已停用" : "已启用");
		});
		s.on("cftcomponyjob/deleteCftcomponyjob", r -> {
			Map<String, Object> job = db.get("job", r.p("id"));
			if (job == null) return Server.fail("职位不存在");
			db.delete("job", job.get("id"));
			db.rows("collect").removeAll(db.where("collect", "jobid", job.get("id")));
			return Server.ok("删除成功");
		});
		s.on("cftcomponyjob/getjobNameById", r -> {
			Map<String, Object> job = db.get("job", r.p("id"));
			if (job == null) return Server.fail("职位不存在");
			return Server.ok(fields("id", job.get("id"), "names", Ref.name("jobclass", job.get("name")),
					"namesid", job.get("name"), "jobname", job.get("jobname"), "city", Ref.name("region", job.get("city")),
					"cityid", job.get("city"), "money", Ref.name("money", job.get("money")), "moneyid", job.get("money"),
					"job", job.get("job"), "edu", Ref.name("education", job.get("edu")), "eduid", job.get("edu"),
					"exp", Ref.name("seniority", job.get("exp")), "expid", job.get("exp"), "descs", job.get("descs")));
		});

		// qualification steps and the company profile
		s.on("cftregistered/companyorganization", r -> company(db, r, "company_organization", "company_organization_url"));
		s.on("cftregistered/companylicense", r -> company(db, r, "company_license", "company_license_url"));
		s.on("cftregistered/companylegal", r -> company(db, r, "company_legal", "company_legal_url"));
		s.on("cftregistered/companyinformation", r -> {
			Map<String, Object> company = db.get("company", r.p("id"));
			if (company == null) return Server.fail("企业不存在");
			return Server.ok(fields("company_name", company.get("company_name"), "my_job", company.get("my_job"),
					"email", company.get("email"), "company_size", company.get("company_size"),
					"company_trade", company.get("company_trade"), "company_site", company.get("company_site"),
					"company_address", company.get("company_address")));
		});
	}

	/** Job seekers' Chinese résumés that have been filled in (a name), newest first. */
	private static List<Map<String, Object>> resumes(Db db) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> resume : db.rows("resume")) {
			if (!str(resume.get("name")).isEmpty() && !"0".equals(resume.get("enzh"))) out.add(0, resume);
		}
		return out;
	}

	/** One résumé as a list row; the home list's id is a number, the other lists' a string. */
	private static Map<String, Object> row(Db db, Map<String, Object> resume, boolean numericId) {
		Map<String, Object> inte = db.find("intension", "rid", resume.get("id"));
		Object id = numericId ? (Object) Integer.valueOf(str(resume.get("id"))) : resume.get("id");
		String jobname = inte == null ? "" : str(inte.get("jobname"));
		return fields("info", fields("id", id, "name", resume.get("name"), "sex", sex(resume.get("sex")),
						"live", Ref.name("region", resume.get("living")), "worktimes", Ref.name("seniority", resume.get("work_year")),
						"totime", inte == null ? "" : inte.get("totime"), "jobname", jobname,
						"addtime", resume.get("addtime"), "thumb", resume.get("thumb")),
				"inte", fields("moneys", inte == null ? "" : Ref.name("money", inte.get("money")),
						"functions", inte == null ? "" : Ref.name("jobclass", inte.get("function")), "jobname", jobname),
				"edu", fields("education", Ref.name("education", resume.get("education"))),
				"goodness", goodness(db, resume.get("uid")));
	}

	/** A user's strengths as [{goodness: name}] (rows of the goodness table hold the reference id). */
	private static List<Map<String, Object>> goodness(Db db, Object uid) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> g : db.where("goodness", "uid", uid)) {
			String name = Ref.name("goodness", g.get("goodness"));
			out.add(fields("goodness", name.isEmpty() ? g.get("goodness") : name));
		}
		return out;
	}

	private static List<Map<String, Object>> part(Db db, String table, Map<String, Object> resume, String... keys) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : db.where(table, "rid", resume.get("id"))) {
			Map<String, Object> m = fields();
			for (String k : keys) m.put(k, row.get(k) == null ? "" : row.get(k));
			out.add(m);
		}
		return out;
	}

	/** The company's jobs with that is_show ("" or absent = all), newest first. */
	static List<Map<String, Object>> jobs(Db db, String cid, String isShow) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> job : db.where("job", "cid", cid)) {
			if (isShow == null || isShow.isEmpty() || isShow.equals(job.get("is_show"))) out.add(0, job);
		}
		return out;
	}

	private static List<Map<String, Object>> sends(Db db, String cid, Object rid) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> send : db.where("send", "cid", cid)) {
			if (String.valueOf(rid).equals(str(send.get("rid")))) out.add(send);
		}
		return out;
	}

	/** How many job seekers have applications to the company in that state. */
	private static int count(Db db, String cid, String states) {
		List<Object> rids = new ArrayList<>();
		for (Map<String, Object> send : db.where("send", "cid", cid)) {
			if (states.equals(send.get("states")) && !rids.contains(send.get("rid")) && db.get("resume", send.get("rid")) != null) {
				rids.add(send.get("rid"));
			}
		}
		return rids.size();
	}

	private static Map<String, Object> company(Db db, Req r, String... keys) {
		Map<String, Object> company = db.get("company", r.p("id"));
		if (company == null) return Server.fail("企业不存在");
		for (String k : keys) {
			if (r.has(k)) company.put(k, r.p(k));
		}
		return Server.ok("上传成功");
	}

	/** No filter, or the value equals it. */
	private static boolean same(String filter, Object value) {
		return filter == null || filter.isEmpty() || filter.equals(str(value));
	}

	/** No filter, or the value is that reference node or lies below it (a region in a province…). */
	private static boolean within(String section, String filter, Object value) {
		if (filter == null || filter.isEmpty()) return true;
		String id = str(value);
		for (int depth = 0; !id.isEmpty() && depth < 10; depth++) {
			if (id.equals(filter)) return true;
			id = parent(section, id);
		}
		return false;
	}

	private static String parent(String section, String id) {
		for (String[] row : Ref.list(section)) {
			if (row[0].equals(id)) return row[1];
		}
		return "";
	}

	/** The app's sex code: "0" man, "1" woman. */
	private static String sex(Object v) {
		return "女".equals(v) || "1".equals(v) ? "1" : "0";
	}

	/** The résumé's address as stored, "" when there is none. */
	private static String email(Object v) {
		return str(v);
	}

	private static String str(Object v) {
		return v == null ? "" : String.valueOf(v);
	}
}
