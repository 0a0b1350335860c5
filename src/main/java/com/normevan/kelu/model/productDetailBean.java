/*
 * Same shape as product3ThBean: two public String fields over NetBaseBean.
 */
package com.normevan.kelu.model;

public class productDetailBean extends NetBaseBean {

	private static final long serialVersionUID = 2144166847042825660L;

	public String product1ThID;
	public String product1ThName;

}
