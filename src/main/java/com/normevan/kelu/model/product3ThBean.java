/*
 * Response bean adding two public product1Th String fields to NetBaseBean.
 */
package com.normevan.kelu.model;

public class product3ThBean extends NetBaseBean {

	private static final long serialVersionUID = 2144166847042825660L;

	public String product1ThID;
	public String product1ThName;

}
