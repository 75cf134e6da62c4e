/*
 * Read-only company, end_time and descs strings; there is no start time field.
 */
package app.cft.com.bean;

public class ResumeExpBean {

	private String company;
	private String end_time;
	private String descs;

	public String getCompany() {
		return company;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getDescs() {
		return descs;
	}

}
