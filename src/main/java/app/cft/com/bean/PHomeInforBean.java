/*
 * Class with no fields or methods; its instances carry no data.
 */
package app.cft.com.bean;

public class PHomeInforBean {
}
