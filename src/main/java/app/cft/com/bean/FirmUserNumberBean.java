/*
 * Plain holder of ten strings for one account: function, my_job, recruitment, name, thumb, mobile
 * and four counters. Every value, including the counters, is a string that stays null until set.
 * Unlike several sibling beans, the class is not Serializable.
 */
package app.cft.com.bean;

public class FirmUserNumberBean {

	private String function;
	private String my_job;
	private String recruitment;
	/**
	 * topcount, goodnesscount, newcount and retentioncount are strings, so summing or comparing
	 * them needs parsing. Integer.parseInt throws NumberFormatException on null or non-digit text.
	 */
	private String topcount;
	private String goodnesscount;
	private String newcount;
	private String retentioncount;
	private String name;
	/**
	 * thumb and mobile are stored exactly as given. No format is checked when they are set.
	 */
	private String thumb;
	private String mobile;
	public String getFunction() {
		return function;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public String getMy_job() {
		return my_job;
	}
	public void setMy_job(String my_job) {
		this.my_job = my_job;
	}
	public String getRecruitment() {
		return recruitment;
	}
	public void setRecruitment(String recruitment) {
		this.recruitment = recruitment;
	}
	public String getTopcount() {
		return topcount;
	}
	public void setTopcount(String topcount) {
		this.topcount = topcount;
	}
	public String getGoodnesscount() {
		return goodnesscount;
	}
	public void setGoodnesscount(String goodnesscount) {
		this.goodnesscount = goodnesscount;
	}
	public String getNewcount() {
		return newcount;
	}
	public void setNewcount(String newcount) {
		this.newcount = newcount;
	}
	public String getRetentioncount() {
		return retentioncount;
	}
	public void setRetentioncount(String retentioncount) {
		this.retentioncount = retentioncount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
