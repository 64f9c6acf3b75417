/* Stand-in for SmartTable's TableData: a table's name, its rows (beans) and its columns in screen order. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private final String tableName;
    private final List<T> rows;
    private final List<Column<?>> columns;

    public TableData(String tableName, List<T> rows, Column<?>... columns) {
        this.tableName = tableName;
        this.rows = rows;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getRows() {
        return rows;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }
}
