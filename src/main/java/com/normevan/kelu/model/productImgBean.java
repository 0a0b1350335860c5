/*
 * Two public String fields on top of the shared NetBaseBean response fields.
 */
package com.normevan.kelu.model;

/**
 *	产品展示其中的图片
 */
public class productImgBean extends NetBaseBean {

	private static final long serialVersionUID = 2144166847042825660L;

	public String product1ThID;
	public String product1ThName;

}
