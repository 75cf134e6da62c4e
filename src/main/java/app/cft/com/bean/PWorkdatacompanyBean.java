/*
 * Flat holder of twenty-two string fields for one company record, each with a getter and setter
 * that only read or assign it. Three fields each pair with a _url field: company_license with
 * company_license_url, company_organization with company_organization_url, and company_legal with
 * company_legal_url. The class is not Serializable and serves as the company part inside
 * PWorkdataBean.
 */
package app.cft.com.bean;

public class PWorkdatacompanyBean {

	/**
	 * id and uid are separate strings, and nothing links one to the other. Both stay null until
	 * their setters run.
	 */
	private String id;
	private String uid;
	private String name;
	private String email;
	private String thumb;
	/**
	 * sex is free text, not an enum or number, so no value is checked or normalized here.
	 */
	private String sex;
	private String wx;
	private String company_name;
	private String my_job;
	private String company_size;
	private String company_trade;
	private String company_site;
	private String company_address;
	/**
	 * company_license, company_organization and company_legal each have a matching _url field.
	 * Setting one side never fills the other, so readers may find a value without its URL, or the
	 * reverse.
	 */
	private String company_license;
	private String company_organization;
	private String company_organization_url;
	private String company_legal;
	private String company_legal_url;
	/**
	 * company_license_url is declared after the legal pair rather than next to company_license, so
	 * the field order does not follow the pairing.
	 */
	private String company_license_url;
	private String through;
	private String company_profile;
	/**
	 * goodness is a single string here, unlike the goodness and good lists of item beans in
	 * FHomeBean and PWorkdataBean.
	 */
	private String goodness;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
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

	public String getCompany_site() {
		return company_site;
	}

	public void setCompany_site(String company_site) {
		this.company_site = company_site;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getCompany_license() {
		return company_license;
	}

	public void setCompany_license(String company_license) {
		this.company_license = company_license;
	}

	public String getCompany_organization() {
		return company_organization;
	}

	public void setCompany_organization(String company_organization) {
		this.company_organization = company_organization;
	}

	public String getCompany_organization_url() {
		return company_organization_url;
	}

	public void setCompany_organization_url(String company_organization_url) {
		this.company_organization_url = company_organization_url;
	}

	public String getCompany_legal() {
		return company_legal;
	}

	public void setCompany_legal(String company_legal) {
		this.company_legal = company_legal;
	}

	public String getCompany_legal_url() {
		return company_legal_url;
	}

	public void setCompany_legal_url(String company_legal_url) {
		this.company_legal_url = company_legal_url;
	}

	public String getCompany_license_url() {
		return company_license_url;
	}

	public void setCompany_license_url(String company_license_url) {
		this.company_license_url = company_license_url;
	}

	public String getThrough() {
		return through;
	}

	public void setThrough(String through) {
		this.through = through;
	}

	public String getCompany_profile() {
		return company_profile;
	}

	public void setCompany_profile(String company_profile) {
		this.company_profile = company_profile;
	}

	public String getGoodness() {
		return goodness;
	}

	public void setGoodness(String goodness) {
		this.goodness = goodness;
	}

}
