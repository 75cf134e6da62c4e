/*
 * Serializable holder of one education string, so it can travel in a Bundle.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class F_SearchEduBean implements Serializable{

	private String education;

	public String getEducation() {
		return education;
	}

}
