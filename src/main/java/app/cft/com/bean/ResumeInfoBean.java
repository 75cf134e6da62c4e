/*
 * Read-only personal section: uid, name, sex, stateif, mobile, email, worktime, live, domic and
 * thumb, all strings. It uses worktime where the listing beans use worktimes, so copying between
 * them means matching those two names by hand.
 */
package app.cft.com.bean;

public class ResumeInfoBean {

	private String uid;
	private String name;
	private String sex;
	private String stateif;
	private String mobile;
	private String email;
	private String worktime;
	private String live;
	private String domic;
	private String thumb;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getStateif() {
		return stateif;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getWorktime() {
		return worktime;
	}

	public String getLive() {
		return live;
	}

	public String getDomic() {
		return domic;
	}

	public String getThumb() {
		return thumb;
	}

}
