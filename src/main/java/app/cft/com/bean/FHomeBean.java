/*
 * Groups four parts of one response: info, edu and inte objects plus a goodness list of
 * FHomeGooDBean items. Setters store the given references as they are, and each getter returns the
 * stored reference, which is null until set.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class FHomeBean{
	private FHomeInFoBean info;
	private ArrayList<FHomeGooDBean> goodness;
	private FHomeEduBean edu;
	private FHomeInTeBaen inte;

	public ArrayList<FHomeGooDBean> getGoodness() {
		return goodness;
	}

	public void setGoodness(ArrayList<FHomeGooDBean> goodness) {
		this.goodness = goodness;
	}

	public FHomeInFoBean getInfo() {
		return info;
	}

	public void setInfo(FHomeInFoBean info) {
		this.info = info;
	}

	public FHomeInTeBaen getInte() {
		return inte;
	}

	public void setInte(FHomeInTeBaen inte) {
		this.inte = inte;
	}

	public FHomeEduBean getEdu() {
		return edu;
	}

	public void setEdu(FHomeEduBean edu) {
		this.edu = edu;
	}

}
