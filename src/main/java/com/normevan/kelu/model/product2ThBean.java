/*
 * Response bean for one product2Th entry; its Product1Th accessors read and write the product2ThID
 * and product2ThName fields.
 */
package com.normevan.kelu.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class product2ThBean extends NetBaseBean {

	private static final long serialVersionUID = 2144166847042825660L;

	private String product2ThID;
	private String product2ThName;
    private String thumbnail;
    private String description;
    
	/**
	 * Static, so one list is shared by every instance and by all callers, and Java serialization
	 * of a bean never includes it.
	 */
	public static List<Map<String, String>> mPro1ThList = new ArrayList<Map<String, String>>(); // 存放产品的一级分类列表的集合

	public String getProduct1ThID() {
		return product2ThID;
	}

	public void setProduct1ThID(String product1ThID) {
		this.product2ThID = product1ThID;
	}

	public String getProduct1ThName() {
		return product2ThName;
	}

	public void setProduct1ThName(String product1ThName) {
		this.product2ThName = product1ThName;
	}
	

}
