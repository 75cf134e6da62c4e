/*
 * Bundles one question with its list of answers and a separately supplied answer count, for a
 * question detail view.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class QuestionDetailedTwoBean {
	private QuestionWenTiBean wenti;
	/**
	 * Kept as its own string and never computed from the huida list, so the two can disagree and
	 * callers must choose which one to trust.
	 */
	private String huidacount;
	private ArrayList<QuestionHuiDaBean> huida;

	public QuestionWenTiBean getWenti() {
		return wenti;
	}

	public void setWenti(QuestionWenTiBean wenti) {
		this.wenti = wenti;
	}

	public String getHuidacount() {
		return huidacount;
	}

	public void setHuidacount(String huidacount) {
		this.huidacount = huidacount;
	}

	public ArrayList<QuestionHuiDaBean> getHuida() {
		return huida;
	}

	public void setHuida(ArrayList<QuestionHuiDaBean> huida) {
		this.huida = huida;
	}
}
