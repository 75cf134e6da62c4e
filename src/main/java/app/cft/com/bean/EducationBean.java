/*
 * Mutable id and education pair. Unlike most beans here it has setters, so callers can fill one
 * directly.
 */
package app.cft.com.bean;

public class EducationBean {

	private String id;
	private String education;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

}
