/*
 * Holds a single edu string and serves as F_All_ResumeTwoBean's edu part.
 */
package app.cft.com.bean;

public class F_All_ResumeEduBean{

	private String edu;

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}
	
}
