/*
 * Holds one question record as plain strings, with no logic of its own: the question text, its ids
 * and timestamps, a visibility flag, and up to three answers with their author names. Every field
 * is a String with a matching getter and setter, so numbers and flags arrive unparsed and stay
 * null until set.
 */
package app.cft.com.bean;

public class QuestionDataBean {
	private String qid;
	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getLiving() {
		return living;
	}

	public void setLiving(String living) {
		this.living = living;
	}

	private String living;
	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	private String question;
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUidname0() {
		return uidname0;
	}

	public void setUidname0(String uidname0) {
		this.uidname0 = uidname0;
	}

	public String getUidname1() {
		return uidname1;
	}

	public void setUidname1(String uidname1) {
		this.uidname1 = uidname1;
	}

	public String getUidname2() {
		return uidname2;
	}

	public void setUidname2(String uidname2) {
		this.uidname2 = uidname2;
	}

	public String getAnswer0() {
		return answer0;
	}

	public void setAnswer0(String answer0) {
		this.answer0 = answer0;
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	private String addtime;

	/**
	 * Answers and their author names sit in fixed slots numbered 0 to 2 rather than in a list, so
	 * this bean can carry at most three of each; unused slots stay null.
	 */
	private String uidname0;
	private String uidname1;
	private String uidname2;
	private String answer0;
	private String answer1;
	private String answer2;
	private String is_show;
	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	private String work;

	public String getQuidname() {
		return quidname;
	}

	public void setQuidname(String quidname) {
		this.quidname = quidname;
	}

	private String quidname;
}
