/* Stand-in for SmartTable's TableConfig: the settings SmartTable draws with (sizes in pixels). The stand-in draws
 * no row or column sequence numbers and no table title (its one caller turns it off), so their switches keep nothing. */
package com.bin.david.form.core;

public class TableConfig {

    int columnTitleBackgroundColor;
    int columnTitleVerticalPadding = 10;
    int verticalPadding = 10;

    public void setShowXSequence(boolean show) {
    }

    public void setShowYSequence(boolean show) {
    }

    public void setShowTableTitle(boolean show) {
    }

    public void setColumnTitleBackgroundColor(int color) {
        columnTitleBackgroundColor = color;
    }

    public void setColumnTitleVerticalPadding(int padding) {
        columnTitleVerticalPadding = padding;
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
    }
}
