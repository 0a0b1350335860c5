package com.normevan.kelu.model;

import java.util.ArrayList;

/**
 * The answer of every list and detail call: succ, msg and userid from NetBaseBean plus the items.
 */
public class ProductRequstBean extends NetBaseBean {
    private static final long serialVersionUID = 1L;

    private ArrayList<ProductBean> data;

    public ArrayList<ProductBean> getData() {
        return data;
    }
}
