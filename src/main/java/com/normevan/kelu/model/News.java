package com.normevan.kelu.model;

/**
 * One entry of the news centre's list; it carries ProductBean's aid, uploadpath, title and update.
 */
public class News extends ProductBean {
    private static final long serialVersionUID = 1L;
}
