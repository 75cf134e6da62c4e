package app.cft.com.bean;

public class F_SearchEduBean {

	private String education;

	public String getEducation() {
		return education;
	}

}
