/*
 * Subclass that adds nothing to ColumnAdapter, so it draws Column items in the same grid cells
 * under this package.
 */
package com.valmelio.Five_hospitals.Activity_five.five_adapter;

import android.content.Context;

import com.valmelio.data.Column;
import com.valmelio.ui.adapter.ColumnAdapter;

import java.util.List;

/**
 * 与 ColumnAdapter 相同
 */
public class Column_adapter extends ColumnAdapter {

	public Column_adapter(Context context, List<Column> list) {
		super(context, list);
	}
}
