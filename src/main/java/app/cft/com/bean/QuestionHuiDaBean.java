/*
 * Holds one answer as plain strings: its id, author name, time, text and like count. It implements
 * Serializable, and since every field is a String the whole object can be serialized as is.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class QuestionHuiDaBean implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUidname() {
		return uidname;
	}

	public void setUidname(String uidname) {
		this.uidname = uidname;
	}

	public String getHuidatime() {
		return huidatime;
	}

	public void setHuidatime(String huidatime) {
		this.huidatime = huidatime;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	private String uidname;
	private String huidatime;
	private String answer;
	/**
	 * A String rather than a number, so any arithmetic or sorting on it needs parsing first, and
	 * that parsing must handle null.
	 */
	private String goodcount;
}
