/*
 * Adds no fields; user responses carry only the NetBaseBean fields.
 */
package com.normevan.kelu.model;

public class UserBean extends NetBaseBean {
    private static final long serialVersionUID = 1L;

 
}
