/*
 * Stand-in backend: accounts after registration: password retrieval, the settings screens (name and
 * sex, email, mobile, password) and a company's sub-accounts.
 */
package cftserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cftserver.CoreApi.fields;

class AccountApi {
	static void register(Server s) {
		Db db = s.db;

		// retrieve password: account → code → new password
		s.on("cftuserinfo/RetrievePassword", r -> {
			Map<String, Object> user = account(db, r.p("user"));
			return user == null ? Server.fail("账号不存在") : Server.ok(user.get("id"));
		});
		s.on("cftuserinfo/frommail", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			return user == null ? Server.fail("账号不存在") : Server.ok(CoreApi.code(r.p("user")));
		});
		s.on("cftuserinfo/UpdatePassword", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("账号不存在");
			user.put("password", r.p("password"));
			return Server.ok("修改成功");
		});

		// settings: name and sex (a person's are read by uid and saved by rid, as the screen sends them)
		s.on("cftresume/PersonOne", r -> {
			Map<String, Object> user = db.get("user", r.p("id"));
			if (user == null) return Server.failNoData();
			Map<String, Object> resume = db.get("resume", user.get("rid"));
			Map<String, Object> from = resume == null ? user : resume;
			return Server.ok(fields("name", from.get("name"), "sex", from.get("sex"), "email", email(db, user),
					"mobile", user.get("mobile")));
		});
		s.on("cftresume/UpdatePerson", r -> {
			Map<String, Object> resume = db.get("resume", r.p("id"));
			if (resume == null) return Server.fail("简历不存在");
			Map<String, Object> user = db.get("user", resume.get("uid"));
			for (String key : new String[] {"name", "sex"}) {
				if (!r.has(key)) continue;
				resume.put(key, r.p(key));
				if (user != null) user.put(key, r.p(key));
			}
			return Server.ok("修改成功");
		});
		s.on("cftuserinfo/selsctresume", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.failNoData();
			return Server.ok(fields("name", user.get("name"), "sex", user.get("sex"), "email", email(db, user),
					"moblie", user.get("mobile")));
		});
		s.on("cftregistered/update_cftcompany", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			for (String key : new String[] {"name", "sex"}) {
				if (r.has(key)) user.put(key, r.p(key));
			}
			return Server.ok("修改成功");
		});

		// settings: email, mobile (the login names) and password
		s.on("cftuserinfo/UpdateEmail", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			String old = email(db, user);
			if (!old.isEmpty() && !old.equals(r.p("email"))) return Server.fail("原邮箱不正确");
			Map<String, Object> other = account(db, r.p("newemail"));
			if (other != null && other != user) return Server.fail("该邮箱已被使用");
			user.put("email", r.p("newemail"));
			return Server.ok("保存成功");
		});
		s.on("cftuserinfo/UpdateMobile", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			Map<String, Object> other = account(db, r.p("newmobile"));
			if (other != null && other != user) return Server.fail("该手机号已注册");
			user.put("mobile", r.p("newmobile"));
			Map<String, Object> resume = db.get("resume", user.get("rid"));
			if (resume != null) resume.put("mobile", r.p("newmobile"));
			return Server.ok("修改成功");
		});
		s.on("cftuserinfo/UpdateYPassword", r -> {
			Map<String, Object> user = db.get("user", r.p("uid"));
			if (user == null) return Server.fail("用户不存在");
			if (!String.valueOf(user.get("password")).equals(r.p("password"))) return Server.fail("原密码错误");
			user.put("password", r.p("pw"));
			return Server.ok("修改成功");
		});

		// a company's sub-accounts: they log in as type "3" with the company's cid
		s.on("cftregistered/selectregister", r -> {
			if (db.get("company", r.p("cid")) == null) return Server.fail("企业不存在");
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> u : db.where("user", "cid", r.p("cid"))) {
				if ("3".equals(u.get("register_type"))) {
					list.add(fields("id", u.get("id"), "mobile", u.get("mobile"), "department", u.get("department")));
				}
			}
			return Server.ok(list);
		});
		s.on("cftregistered/addcomponyuser", r -> {
			if (db.get("company", r.p("cid")) == null) return Server.fail("企业不存在");
			if (account(db, r.p("mobile")) != null) return Server.fail("该手机号已注册");
			Map<String, Object> user = db.insert("user", fields("mobile", r.p("mobile"), "email", "",
					"password", r.p("password"), "register_type", "3", "cid", r.p("cid"), "rid", "", "token", "",
					"name", r.p("name"), "sex", r.p("sex"), "wx", "", "thumb", "", "department", r.p("department"),
					"function", r.p("function")));
			CoreApi.token(user);
			return Server.ok("添加成功");
		});
		s.on("cftregistered/deletezi", r -> {
			Map<String, Object> user = db.get("user", r.p("zuid"));
			if (user == null || !"3".equals(user.get("register_type"))) return Server.fail("子账号不存在");
			db.delete("user", user.get("id"));
			return Server.ok("删除成功");
		});
	}

	/** The user whose mobile or email (see email()) is the account name, or null. */
	static Map<String, Object> account(Db db, String name) {
		if (name == null || name.isEmpty()) return null;
		Map<String, Object> user = db.find("user", "mobile", name);
		if (user != null) return user;
		for (Map<String, Object> u : db.rows("user")) {
			if (name.equals(email(db, u))) return u;
		}
		return null;
	}

	/** The account's email: its own, else its résumé's (person) or its company's (main company user). */
	private static String email(Db db, Map<String, Object> user) {
		String email = String.valueOf(user.get("email"));
		if (!email.isEmpty()) return email;
		Map<String, Object> other = db.get("resume", user.get("rid"));
		if (other == null && "2".equals(user.get("register_type"))) other = db.get("company", user.get("cid"));
		return other == null || other.get("email") == null ? "" : String.valueOf(other.get("email"));
	}
}
