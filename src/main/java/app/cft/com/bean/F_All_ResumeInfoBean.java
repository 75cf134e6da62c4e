/*
 * Read-only id, name, thumb, live, worktimes and addtime strings for one entry. It is a narrower
 * form of F_SearchInfoBean, without sex, totime or jobname.
 */
package app.cft.com.bean;

public class F_All_ResumeInfoBean {

	private String id;
	private String name;
	private String thumb;
	private String live;
	private String worktimes;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public String getAddtime() {
		return addtime;
	}

}
