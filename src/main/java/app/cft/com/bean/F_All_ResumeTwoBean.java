/*
 * Groups four parts of one record: info as F_All_ResumeInfoBean, inte, edu and a goodness list of
 * F_All_ResumeGoodBean. Setters store references directly, so a list passed in stays shared with
 * the caller, and every part is null until set.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class F_All_ResumeTwoBean {
	private F_All_ResumeInfoBean info;
	private F_All_ResumeInteBean inte;
	private F_All_ResumeEduBean edu;
	private ArrayList<F_All_ResumeGoodBean> goodness;

	public ArrayList<F_All_ResumeGoodBean> getGoodness() {
		return goodness;
	}

	public void setGoodness(ArrayList<F_All_ResumeGoodBean> goodness) {
		this.goodness = goodness;
	}

	public F_All_ResumeEduBean getEdu() {
		return edu;
	}

	public void setEdu(F_All_ResumeEduBean edu) {
		this.edu = edu;
	}

	public F_All_ResumeInfoBean getInfo() {
		return info;
	}

	public void setInfo(F_All_ResumeInfoBean info) {
		this.info = info;
	}

	public F_All_ResumeInteBean getInte() {
		return inte;
	}

	public void setInte(F_All_ResumeInteBean inte) {
		this.inte = inte;
	}



}
