/*
 * Serializable read-only record of id, name, sex, thumb, live, worktimes, totime, jobname and
 * addtime, all strings. Its fields match FHomeInFoBean except that id is a String, so moving an id
 * between the two needs a conversion.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class F_SearchInfoBean implements Serializable{

	private String id;
	private String name;
	private String sex;
	private String thumb;
	private String live;
	private String worktimes;
	private String totime;
	private String jobname;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getThumb() {
		return thumb;
	}

	public String getLive() {
		return live;
	}

	public String getWorktimes() {
		return worktimes;
	}

	public String getTotime() {
		return totime;
	}

	public String getJobname() {
		return jobname;
	}

	public String getAddtime() {
		return addtime;
	}

}
