/*
 * Stand-in backend: accounts (register, finish registration, log in), image uploads and the
 * company's job wizard, which the other parts of the server build on.
 */
package cftserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class CoreApi {
	private static final Random RANDOM = new Random();

	static void register(Server s) {
		Db db = s.db;
		s.on("cftregistered/frommobile", r -> Server.ok(code(r.p("mobile"))));
		s.on("cftregistered/index", r -> {
			if (db.find("user", "mobile", r.p("mobile")) != null) return Server.fail("该手机号已注册");
			Map<String, Object> user = db.insert("user", fields("mobile", r.p("mobile"), "email", "",
					"password", r.p("password"), "register_type", r.p("register_type"), "token", "",
					"name", "", "sex", "", "wx", "", "thumb", "", "rid", "", "cid", ""));
			if ("1".equals(r.p("register_type"))) {
				user.put("rid", db.insert("resume", fields("uid", user.get("id"), "enzh", "1", "name", "",
						"sex", "", "mobile", r.p("mobile"), "email", "", "thumb", "", "addtime", Db.now())).get("id"));
			} else {
				user.put("cid", db.insert("company", fields("uid", user.get("id"), "jingwei", "")).get("id"));
			}
			return Server.ok(fields("id", user.get("id"), "rid", user.get("rid"), "cid", user.get("cid")));
		});
		s.on("cftuserinfo/updateimages", r -> image(r));
		s.on("cftresume/updatecftresumethumbl", r -> {
			Map<String, Object> resume = db.get("resume", r.p("rid"));
			if (resume == null) return Server.fail("简历不存在");
			String url = r.image("images");
			if (url == null) return Server.fail("没有图片");
			resume.put("thumb", url);
			return Server.ok(url);
		});
		s.on("cftresume/PrefectResume", r -> {
			Map<String, Object> resume = db.get("resume", r.p("id"));
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (resume == null || user == null) return Server.fail("用户不存在");
			resume.putAll(fields("name", r.p("name"), "wx", r.p("wx"), "sex", r.p("sex"),
					"work_year", r.p("work_year"), "education", r.p("education"), "thumb", r.p("thumb")));
			user.putAll(fields("name", r.p("name"), "wx", r.p("wx"), "sex", r.p("sex"), "thumb", r.p("thumb")));
			return Server.ok(token(user));
		});
		s.on("cftregistered/add_cftcompany", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null || db.get("company", r.p("cid")) == null) return Server.fail("用户不存在");
			user.putAll(fields("name", r.p("name"), "wx", r.p("wx"), "sex", r.p("sex"),
					"thumb", r.p("thumb") == null ? "" : r.p("thumb")));
			return Server.ok(token(user));
		});
		s.on("cftregistered/information", r -> {
			Map<String, Object> company = db.get("company", r.p("id"));
			if (company == null) return Server.fail("企业不存在");
			for (String key : new String[] {"company_name", "my_job", "email", "company_size", "company_trade",
					"company_site", "company_address"}) {
				if (r.has(key)) company.put(key, r.p(key));
			}
			return Server.ok("保存成功");
		});
		s.on("cftsignin/login", r -> {
			Map<String, Object> user = AccountApi.account(db, r.p("mobile"));
			if (user == null) return Server.fail("账号不存在");
			if (!String.valueOf(user.get("password")).equals(r.p("password"))) return Server.fail("密码错误");
			String type = String.valueOf(user.get("register_type"));
			// a job seeker without a job objective logs in as "4"
			if (type.equals("1") && db.find("intension", "rid", user.get("rid")) == null) type = "4";
			String thumb = type.equals("1") || type.equals("4")
					? String.valueOf(db.get("resume", user.get("rid")).get("thumb")) : String.valueOf(user.get("thumb"));
			return Server.ok(fields("register_type", type, "uid", user.get("id"), "rid", user.get("rid"),
					"cid", user.get("cid"), "thumb", thumb, "token", user.get("token")));
		});

		// the job wizard: step one makes the job, the next steps fill it in
		s.on("cftcomponyjob/newADDcftcomponyjob", r -> {
			if (db.get("company", r.p("cid")) == null) return Server.fail("企业不存在");
			Map<String, Object> job = db.insert("job", fields("cid", r.p("cid"), "zuid", r.p("zuid"),
					"type", r.p("type"), "jobname", r.p("jobname"), "name", r.p("name"), "job", "", "money", "",
					"city", "", "exp", "", "edu", "", "descs", "", "is_show", "1", "addtime", Db.now()));
			return Server.ok(job.get("id"));
		});
		s.on("cftcomponyjob/newupdatecftcomponyjob", r -> updateJob(db, r, "jobname", "name"));
		s.on("cftcomponyjob/updatecftcomponySalary", r -> updateJob(db, r, "job", "money", "city"));
		s.on("cftcomponyjob/updatecftcomponyEducation", r -> updateJob(db, r, "exp", "edu"));
		s.on("cftcomponyjob/updatecftcomponyPosition", r -> updateJob(db, r, "descs"));
	}

	/** A fresh verification code; the app compares the typed code with it. */
	static String code(String account) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		System.out.println("stub server: code for " + account + ": " + code);
		return code;
	}

	static Map<String, Object> image(Req r) {
		String url = r.image("images");
		return url == null ? Server.fail("没有图片") : Server.ok(url);
	}

	/** The IM token, issued once the user has finished registering. */
	static String token(Map<String, Object> user) {
		user.put("token", "token-" + user.get("id"));
		return (String) user.get("token");
	}

	private static Map<String, Object> updateJob(Db db, Req r, String... keys) {
		Map<String, Object> job = db.get("job", r.p("id"));
		if (job == null) return Server.fail("职位不存在");
		for (String key : keys) {
			if (r.has(key)) job.put(key, r.p(key));
		}
		return Server.ok("");
	}

	/** A row from key, value pairs; a null value is kept as "". */
	static Map<String, Object> fields(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		return m;
	}
}
