/*
 * Takes the shared database helper from the KeluConfig singleton once, at construction, and keeps
 * it in a field.
 */
package com.normevan.kelu.dao;

import com.normevan.kelu.config.KeluConfig;
import com.normevan.kelu.config.KeluDBHelper;

/**
 *  添加数据类
 */

public class AddDataDao {

    private KeluDBHelper dbHelper;

    public AddDataDao() {
        dbHelper=KeluConfig.getInstance().getDBHelper();
    }
}
