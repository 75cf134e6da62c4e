/*
 * Holds the question part of a question detail as plain strings. It covers much the same data as
 * QuestionDataBean, but its timestamp is named wentiaddtime and it adds an id and a thumbnail URL
 * while carrying no answers. Unlike QuestionHuiDaBean it does not implement Serializable, so it
 * cannot be passed where a Serializable is required.
 */
package app.cft.com.bean;

public class QuestionWenTiBean {
	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	private String thumburl;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getLiving() {
		return living;
	}

	public void setLiving(String living) {
		this.living = living;
	}

	private String id;

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getWentiaddtime() {
		return wentiaddtime;
	}

	public void setWentiaddtime(String wentiaddtime) {
		this.wentiaddtime = wentiaddtime;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuidname() {
		return quidname;
	}

	public void setQuidname(String quidname) {
		this.quidname = quidname;
	}

	private String is_show;
	private String work;
	private String wentiaddtime;
	private String question;
	private String quidname;
	private String living;
}
