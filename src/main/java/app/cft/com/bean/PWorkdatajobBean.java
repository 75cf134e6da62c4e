/*
 * Read-only detail record of jobname, job_name, moneys, address, exps, education, is_show,
 * addtime, descs, cid and zuid, all strings. is_show is text, so any flag check compares strings,
 * not booleans. Compared with PHomeBean it adds is_show, descs, cid and zuid and drops id and
 * distance.
 */
package app.cft.com.bean;

public class PWorkdatajobBean {

	private String jobname;
	private String job_name;
	private String moneys;
	private String address;
	private String exps;
	private String education;
	private String is_show;
	private String addtime;
	private String descs;
	private String cid;
	private String zuid;

	public String getJobname() {
		return jobname;
	}

	public String getJob_name() {
		return job_name;
	}

	public String getMoneys() {
		return moneys;
	}

	public String getAddress() {
		return address;
	}

	public String getExps() {
		return exps;
	}

	public String getEducation() {
		return education;
	}

	public String getIs_show() {
		return is_show;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getDescs() {
		return descs;
	}

	public String getCid() {
		return cid;
	}

	public String getZuid() {
		return zuid;
	}

}
