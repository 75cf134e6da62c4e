/*
 * Combines one work record: job and company beans, a good list of PHomegoodBean, the strings
 * collect_id, send_id and jingwei, and the ints is_send and is_collect. Each field has a matching
 * getter and setter that only read or assign it.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class PWorkdataBean {

	private String collect_id;
	private String send_id;

	/**
	 * is_send and is_collect are ints, so they read 0 until set, while every reference field here
	 * reads null.
	 */
	private int is_send;
	private int is_collect;
	private String jingwei;
	public String getJingwei() {
		return jingwei;
	}

	public void setJingwei(String jingwei) {
		this.jingwei = jingwei;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	public int getIs_send() {
		return is_send;
	}

	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	private PWorkdatajobBean job;
	private PWorkdatacompanyBean company;
	/**
	 * The good list is stored as passed and shared with the caller. PHomegoodBean is Serializable,
	 * but this class is not.
	 */
	private ArrayList<PHomegoodBean> good;

	public PWorkdatajobBean getJob() {
		return job;
	}

	public void setJob(PWorkdatajobBean job) {
		this.job = job;
	}

	public PWorkdatacompanyBean getCompany() {
		return company;
	}

	public void setCompany(PWorkdatacompanyBean company) {
		this.company = company;
	}

	public ArrayList<PHomegoodBean> getGood() {
		return good;
	}

	public void setGood(ArrayList<PHomegoodBean> good) {
		this.good = good;
	}
}
