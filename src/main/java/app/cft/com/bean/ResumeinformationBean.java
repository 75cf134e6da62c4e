/*
 * Holds a résumé's personal information as plain strings: name, sex, contact details, work time,
 * places, education, timestamps and several ids. There is no validation or conversion, so every
 * value stays exactly as it was set, and a field stays null until its setter is called. Some
 * fields come in pairs, such as living and live, domicile and domic, and education and eduid; the
 * code treats each pair as two separate fields with no link between them.
 */
package app.cft.com.bean;

public class ResumeinformationBean {
	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getSenid() {
		return senid;
	}

	public void setSenid(String senid) {
		this.senid = senid;
	}

	public String getEduid() {
		return eduid;
	}

	public void setEduid(String eduid) {
		this.eduid = eduid;
	}

	public String getStatics() {
		return statics;
	}

	public void setStatics(String statics) {
		this.statics = statics;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGoodnes() {
		return goodnes;
	}

	public void setGoodnes(String goodnes) {
		this.goodnes = goodnes;
	}

	public String getEnzh() {
		return enzh;
	}

	public void setEnzh(String enzh) {
		this.enzh = enzh;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getDomic() {
		return domic;
	}

	public void setDomic(String domic) {
		this.domic = domic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * The accessor pair is spelled getMoblie and setMoblie while the field is named mobile, so any
	 * tool that maps by field name sees "mobile" and any tool that maps by accessor name sees
	 * "moblie".
	 */
	public String getMoblie() {
		return mobile;
	}

	public void setMoblie(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getLiving() {
		return living;
	}

	public void setLiving(String living) {
		this.living = living;
	}

	public String getDomicile() {
		return domicile;
	}

	public void setDomicile(String domicile) {
		this.domicile = domicile;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	/**
	 * Fields are declared after the accessors, and tools that map by field name depend on these
	 * names matching the incoming keys.
	 */
	private String id;
	private String name;
	private String sex;
	private String mobile;
	private String email;
	private String worktime;
	private String living;
	private String domicile;
	private String addtime;
	private String goodnes;
	private String enzh;
	private String live;
	private String domic;
	private String uid;
	private String statics;
	private String eduid;
	private String senid;
	private String education;
}
