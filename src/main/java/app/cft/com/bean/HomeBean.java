/*
 * Serializable set of seven strings: thumb, name, goodness, company_name, my_job, company_size and
 * company_trade. Here goodness is a single string, whereas FHomeBean and PWorkdataBean carry
 * goodness as a list of item beans.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class HomeBean implements Serializable{

	private String thumb;
	private String name;

	private String goodness;

	private String company_name;
	private String my_job;

	/**
	 * company_size and company_trade are plain strings. No range or format is checked when they
	 * are set, so they read back exactly as stored.
	 */
	private String company_size;
	private String company_trade;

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

	public String getGoodness() {
		return goodness;
	}

	public void setGoodness(String goodness) {
		this.goodness = goodness;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getMy_job() {
		return my_job;
	}

	public void setMy_job(String my_job) {
		this.my_job = my_job;
	}

	public String getCompany_size() {
		return company_size;
	}

	public void setCompany_size(String company_size) {
		this.company_size = company_size;
	}

	public String getCompany_trade() {
		return company_trade;
	}

	public void setCompany_trade(String company_trade) {
		this.company_trade = company_trade;
	}

}
