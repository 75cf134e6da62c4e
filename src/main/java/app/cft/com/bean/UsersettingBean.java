/*
 * Read-only sex, name, email, mobile and moblie strings. mobile and moblie are separate fields, so
 * either may be null while the other is set.
 */
package app.cft.com.bean;

public class UsersettingBean {

	private String sex;
	private String name;
	private String email;
	private String mobile;
	private String moblie;

	public String getSex() {
		return sex;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMoblie() {
		return moblie;
	}

}
