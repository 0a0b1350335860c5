/*
 * Common response fields; BaseNetManager accepts only subclasses of this type as result classes.
 */
package com.normevan.kelu.model;

public class NetBaseBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public String msg;

    public int succ;

    public String userid;

}
