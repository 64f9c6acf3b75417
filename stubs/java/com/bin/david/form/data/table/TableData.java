/* Stand-in for SmartTable's TableData: a table's rows (beans) and its columns in screen order; the
 * table's name is not drawn. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private final List<T> rows;
    private final List<Column<?>> columns;

    public TableData(String tableName, List<T> rows, Column<?>... columns) {
        this.rows = rows;
        this.columns = Arrays.asList(columns);
    }

    public List<T> getRows() {
        return rows;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }
}
