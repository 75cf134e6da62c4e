/*
 * Int status plus one data string. Firm_User_Aptitude_Activity treats 200 as success and sends
 * data on as the image value.
 */
package app.cft.com.bean;

public class LoginBean {

	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}

}
