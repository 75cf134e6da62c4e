/*
 * Read-only holder of a single education string.
 */
package app.cft.com.bean;

public class FHomeEduBean {

	private String education;

	public String getEducation() {
		return education;
	}

}
