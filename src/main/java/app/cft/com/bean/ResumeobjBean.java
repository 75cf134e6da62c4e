/*
 * Read-only record with paired fields kept separately: function and functions, money and moneys,
 * job and jobname, plus id, address, live and totime. Nothing ties the members of a pair together,
 * so one can be null while the other is set.
 */
package app.cft.com.bean;

public class ResumeobjBean {

	private String id;
	private String address;
	private String live;
	private String function;
	private String functions;
	private String money;
	private String moneys;
	private String job;
	private String jobname;
	private String totime;

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getLive() {
		return live;
	}

	public String getFunction() {
		return function;
	}

	public String getFunctions() {
		return functions;
	}

	public String getMoney() {
		return money;
	}

	public String getMoneys() {
		return moneys;
	}

	public String getJob() {
		return job;
	}

	public String getJobname() {
		return jobname;
	}

	public String getTotime() {
		return totime;
	}

}
