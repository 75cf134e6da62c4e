/*
 * Read-only record that joins the job fields also found in PHomeBean (id, jobname, job_name,
 * moneys, address, exps, education, addtime) with company_name, company_size, my_job, name and
 * thumb.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PcollectionBean {

	private String id;
	private String jobname;
	private String job_name;
	private String moneys;
	private String address;
	private String exps;
	private String education;
	private String addtime;
	private String company_name;
	private String company_size;
	private String my_job;
	private String name;
	private String thumb;
	/**
	 * Same element type as PHomeBean's good list, so the same row code can show either. It stays
	 * null when absent, so check it before looping.
	 */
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

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_size() {
		return company_size;
	}

	public String getMy_job() {
		return my_job;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public ArrayList<PHomegoodBean> getGood() {
		return good;
	}

}
