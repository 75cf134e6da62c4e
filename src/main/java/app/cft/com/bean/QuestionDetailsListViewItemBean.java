/*
 * Read-only id, uidname, answer, good and thumburl strings for one list row. good is a string, so
 * it must be parsed before it is counted or compared numerically.
 */
package app.cft.com.bean;

public class QuestionDetailsListViewItemBean {

	private String id;
	private String uidname;
	private String answer;
	private String good;
	private String thumburl;

	public String getId() {
		return id;
	}

	public String getUidname() {
		return uidname;
	}

	public String getAnswer() {
		return answer;
	}

	public String getGood() {
		return good;
	}

	public String getThumburl() {
		return thumburl;
	}

}
