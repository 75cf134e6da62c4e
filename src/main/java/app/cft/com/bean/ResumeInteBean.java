/*
 * Read-only job, jobname, lives, functions, moneys and totime strings. ResumeobjBean shares job,
 * jobname, functions, moneys and totime but has live, not lives.
 */
package app.cft.com.bean;

public class ResumeInteBean {

	private String job;
	private String jobname;
	private String lives;
	private String functions;
	private String moneys;
	private String totime;

	public String getJob() {
		return job;
	}

	public String getJobname() {
		return jobname;
	}

	public String getLives() {
		return lives;
	}

	public String getFunctions() {
		return functions;
	}

	public String getMoneys() {
		return moneys;
	}

	public String getTotime() {
		return totime;
	}

}
