/*
 * Read-only record of one education entry: id, school, go_time, leave_time, education, edu,
 * professional and bewrite, all strings. Because it is Serializable, a whole entry can be put in
 * an Intent extra or Bundle.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class EducationSeleteBean implements Serializable {

	private String id;
	private String school;
	private String go_time;
	private String leave_time;
	private String education;
	private String edu;
	private String professional;
	private String bewrite;

	public String getId() {
		return id;
	}

	public String getSchool() {
		return school;
	}

	public String getGo_time() {
		return go_time;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public String getEducation() {
		return education;
	}

	public String getEdu() {
		return edu;
	}

	public String getProfessional() {
		return professional;
	}

	public String getBewrite() {
		return bewrite;
	}

}
