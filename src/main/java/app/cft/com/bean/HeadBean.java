/*
 * Envelope for one response: an int status, an api string and a data payload of type
 * MyevaluationBean. status reads 0 until setStatus runs.
 */
package app.cft.com.bean;

public class HeadBean {
	private int status;
	private String api;
	private MyevaluationBean data;

	public int getStatus() {
		return status;
	}

	public String getApi() {
		return api;
	}

	public MyevaluationBean getData() {
		return data;
	}

	public void setData(MyevaluationBean data) {
		this.data = data;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
