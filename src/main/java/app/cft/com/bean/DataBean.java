/*
 * Empty class with only a no-argument constructor that calls Object's constructor.
 */
package app.cft.com.bean;

public class DataBean {

	public DataBean() {
		super();
	}

}
