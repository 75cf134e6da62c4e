/*
 * Read-only institution, course and end_time strings; TrainseleteBean adds id and start_time.
 */
package app.cft.com.bean;

public class ResumeTrainBean {

	private String institution;
	private String course;
	private String end_time;

	public String getInstitution() {
		return institution;
	}

	public String getCourse() {
		return course;
	}

	public String getEnd_time() {
		return end_time;
	}

}
