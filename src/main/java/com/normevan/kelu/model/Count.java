package com.normevan.kelu.model;

/**
 * A child of a service-network group: a service point's text and its phone.
 */
public class Count extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String text;
    private String phone;

    public String getText() {
        return text;
    }

    public String getPhone() {
        return phone;
    }
}
