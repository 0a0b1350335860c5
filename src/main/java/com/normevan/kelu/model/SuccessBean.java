/*
 * Serializable pair of product id and upload path strings; ProductBean keeps a list of these in
 * its lpro field.
 */
package com.normevan.kelu.model;

public class SuccessBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String productid;
	private String uploadpath;
	
	
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getUploadpath() {
		return uploadpath;
	}
	public void setUploadpath(String uploadpath) {
		this.uploadpath = uploadpath;
	}
	
	
	
}
