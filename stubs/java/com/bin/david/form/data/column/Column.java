/* Stand-in for SmartTable's Column: a title and the name of the bean field its cells show. */
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.MultiLineDrawFormat;

public class Column<T> {

    private final String columnName;
    private final String fieldName;
    private MultiLineDrawFormat<T> drawFormat;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public void setDrawFormat(MultiLineDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** Null when the cells stay on one line. */
    public MultiLineDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }
}
