/*
 * Serializable record made only of string fields: a question with qid, quidname, count, addtime,
 * is_show, work, living and thumb, plus three numbered answer slots. Each answerN pairs with
 * uidnameN by its digit, and every field stays null until its setter runs.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class ArraylistBean implements Serializable{

	private String thumb;
	/**
	 * answer0 to answer2 are three fixed slots rather than a list, so a fourth answer has no place
	 * to go, and a slot that was never set reads back as null.
	 */
	private String answer0;
	private String answer1;
	private String answer2;
	/**
	 * uidname0 to uidname2 match answer0 to answer2 by the same digit. Only the naming ties them
	 * together, so callers must set both sides.
	 */
	private String uidname0;
	private String uidname1;
	private String uidname2;
	private String work;
	private String addtime;
	private String question;
	/**
	 * count and is_show are held as strings, not numbers, so any numeric use needs parsing by the
	 * caller.
	 */
	private String count;
	private String is_show;
	private String quidname;
	private String qid;
	private String living;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLiving() {
		return living;
	}

	public void setLiving(String living) {
		this.living = living;
	}

	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public String getQuidname() {
		return quidname;
	}
	public void setQuidname(String quidname) {
		this.quidname = quidname;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getUidname0() {
		return uidname0;
	}
	public void setUidname0(String uidname0) {
		this.uidname0 = uidname0;
	}
	public String getAnswer0() {
		return answer0;
	}
	public void setAnswer0(String answer0) {
		this.answer0 = answer0;
	}
	public String getUidname1() {
		return uidname1;
	}
	public void setUidname1(String uidname1) {
		this.uidname1 = uidname1;
	}
	public String getAnswer1() {
		return answer1;
	}
	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}
	public String getUidname2() {
		return uidname2;
	}
	public void setUidname2(String uidname2) {
		this.uidname2 = uidname2;
	}
	public String getAnswer2() {
		return answer2;
	}
	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}


}
