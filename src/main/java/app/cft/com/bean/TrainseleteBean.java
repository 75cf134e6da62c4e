/*
 * Serializable read-only id, institution, course, start_time and end_time strings, so a whole
 * entry can be put in an Intent extra.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class TrainseleteBean implements Serializable {

	private String id;
	private String institution;
	private String course;
	private String start_time;
	private String end_time;

	public String getId() {
		return id;
	}

	public String getInstitution() {
		return institution;
	}

	public String getCourse() {
		return course;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

}
