/*
 * Serializable read-only record of one work entry: id, company, start_time, end_time, name, job
 * and descs. ResumeExpBean holds only company, end_time and descs of these.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class WorkseleBean implements Serializable {

	private String id;
	private String company;
	private String start_time;
	private String end_time;
	private String name;
	private String job;
	private String descs;

	public String getId() {
		return id;
	}

	public String getCompany() {
		return company;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getName() {
		return name;
	}

	public String getJob() {
		return job;
	}

	public String getDescs() {
		return descs;
	}

}
