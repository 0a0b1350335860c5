/*
 * Root of the model hierarchy: makes every subclass Java-serializable under a fixed
 * serialVersionUID.
 */
package com.normevan.kelu.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 989608518043123095L;
}
