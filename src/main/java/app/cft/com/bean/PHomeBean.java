/*
 * Read-only record for one entry with strings for id, jobname, job_name, moneys, address, exps,
 * education, addtime and distance. It also holds two nested lists: info of HomeBean and good of
 * PHomegoodBean. Either list stays null when absent, so check before iterating.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PHomeBean {

	private String id;
	private String jobname;
	/**
	 * jobname and job_name are separate fields; neither is derived from the other.
	 */
	private String job_name;
	private String moneys;
	private String address;
	private String exps;
	private String education;
	private String addtime;
	private String distance;
	private ArrayList<HomeBean> info;
	private ArrayList<PHomegoodBean> good;

	public String getId() {
		return id;
	}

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

	public String getAddtime() {
		return addtime;
	}

	public String getDistance() {
		return distance;
	}

	public ArrayList<HomeBean> getInfo() {
		return info;
	}

	public ArrayList<PHomegoodBean> getGood() {
		return good;
	}

}
