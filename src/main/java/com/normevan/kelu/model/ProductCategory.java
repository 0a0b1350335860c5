/*
 * Generic response bean whose two fields take whatever type T the caller binds.
 */
package com.normevan.kelu.model;

public class ProductCategory<T> extends NetBaseBean {

	private static final long serialVersionUID = 2144166847042825660L;

	public T product1ThID;
	public T product1ThName;

}
