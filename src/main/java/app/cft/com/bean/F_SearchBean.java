/*
 * Bundles four parts of one search result, info, edu, inte and a goodness list, behind getters and
 * setters that store and return the same references.
 */
package app.cft.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, as are its parts and its F_SearchGoodBean items; every part is null until set.
 */
public class F_SearchBean implements Serializable{

	private F_SearchInfoBean info;
	private F_SearchEduBean edu;
	private F_SearchInteBean inte;
	/**
	 * Declared as ArrayList, which is Serializable, rather than as List. setGoodness keeps the
	 * caller's list, so later changes to that list show through getGoodness.
	 */
	private ArrayList<F_SearchGoodBean> goodness;

	public ArrayList<F_SearchGoodBean> getGoodness() {
		return goodness;
	}

	public void setGoodness(ArrayList<F_SearchGoodBean> goodness) {
		this.goodness = goodness;
	}

	public F_SearchInfoBean getInfo() {
		return info;
	}

	public void setInfo(F_SearchInfoBean info) {
		this.info = info;
	}

	public F_SearchEduBean getEdu() {
		return edu;
	}

	public void setEdu(F_SearchEduBean edu) {
		this.edu = edu;
	}

	public F_SearchInteBean getInte() {
		return inte;
	}

	public void setInte(F_SearchInteBean inte) {
		this.inte = inte;
	}

}
