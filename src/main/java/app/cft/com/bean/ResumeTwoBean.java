/*
 * Gathers the parts of one resume into a single object: an evaluation, an info block and an inte
 * block, each held once, plus lists of experience, training and education entries. The getters
 * return the stored list objects themselves, so a caller that changes a returned list also changes
 * this bean; any list stays null until its setter is called.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class ResumeTwoBean {
	public ResumeContentBean getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(ResumeContentBean evaluation) {
		this.evaluation = evaluation;
	}

	public ResumeInfoBean getInfo() {
		return info;
	}

	public void setInfo(ResumeInfoBean info) {
		this.info = info;
	}

	public ResumeInteBean getInte() {
		return inte;
	}

	public void setInte(ResumeInteBean inte) {
		this.inte = inte;
	}

	public ArrayList<ResumeExpBean> getExp() {
		return exp;
	}

	public void setExp(ArrayList<ResumeExpBean> exp) {
		this.exp = exp;
	}

	public ArrayList<ResumeTrainBean> getTrain() {
		return train;
	}

	public void setTrain(ArrayList<ResumeTrainBean> train) {
		this.train = train;
	}

	public ArrayList<EducationSeleteBean> getEdu() {
		return edu;
	}

	public void setEdu(ArrayList<EducationSeleteBean> edu) {
		this.edu = edu;
	}

	private ResumeContentBean evaluation;
	private ResumeInfoBean info;
	private ResumeInteBean inte;
	private ArrayList<ResumeExpBean> exp;
	private ArrayList<ResumeTrainBean> train;
	private ArrayList<EducationSeleteBean> edu;

}
