/*
 * Holds three strings, jobname, moneys and functions, as FHomeBean's inte part. Unlike
 * F_SearchInteBean, it has no singular function or money field and is not Serializable.
 */
package app.cft.com.bean;

public class FHomeInTeBaen {

	private String jobname;
	private String moneys;
	private String functions;

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getMoneys() {
		return moneys;
	}

	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

}
