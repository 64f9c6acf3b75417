/*
 * Adds nothing to DepartmentAdapter; context, list and type pass through unchanged, so both
 * department screens draw rows alike.
 */
package com.valmelio.ui.adapter;

import android.content.Context;

import com.valmelio.data.Department;

import java.util.List;

/**
 * 与 DepartmentAdapter 相同 (两个科室选择页都用它)
 */
public class Appoint_DepartmentAdapter extends DepartmentAdapter {

    public Appoint_DepartmentAdapter(Context context, List<Department> list, int type) {
        super(context, list, type);
    }
}
