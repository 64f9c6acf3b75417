/* Stand-in for SmartTable's SmartTable: a View that draws a row of column titles and, per
 * bean, each column's field (read by name) as text, in bordered cells sized to their text. No zoom or scroll. */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.MultiLineDrawFormat;
import com.bin.david.form.data.table.TableData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmartTable extends View {

    private static final int PAD = 12;
    private final TableConfig config = new TableConfig();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint box = new Paint();
    private TableData<?> data;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<?> data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    /** Zoom is not rebuilt: the table is drawn at its own size. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = 0;
        if (data != null) for (int w : widths(rows())) width += w;
        // The stub asks for the whole table's width and height, so a smaller parent clips the
        // table. SmartTable instead scrolls and zooms its content within the size its layout gives
        // it.
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize((int) paint(null), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint(canvas);
    }

    /** Draws the table (or only measures it when canvas is null) and returns its height. */
    private float paint(Canvas canvas) {
        if (data == null) return 0;
        List<List<List<String>>> rows = rows();
        int[] widths = widths(rows);
        float y = 0;
        for (int i = 0; i < rows.size(); i++) {
            y = row(canvas, widths, y, rows.get(i), i == 0 ? config.columnTitleVerticalPadding : config.verticalPadding,
                    i == 0 ? config.columnTitleBackgroundColor : 0);
        }
        return y;
    }

    private float row(Canvas canvas, int[] widths, float y, List<List<String>> cells, int vPad, int background) {
        int lines = 1;
        for (List<String> cell : cells) lines = Math.max(lines, cell.size());
        float h = lines * text.getFontSpacing() + 2 * vPad, x = 0;
        for (int i = 0; canvas != null && i < widths.length; x += widths[i++]) {
            if (background != 0) {
                box.setStyle(Paint.Style.FILL);
                box.setColor(background);
                canvas.drawRect(x, y, x + widths[i], y + h, box);
            }
            box.setStyle(Paint.Style.STROKE);
            box.setColor(0xFFCCCCCC);
            canvas.drawRect(x, y, x + widths[i], y + h, box);
            for (int k = 0; k < cells.get(i).size(); k++) {
                canvas.drawText(cells.get(i).get(k), x + PAD, y + vPad + k * text.getFontSpacing() - text.ascent(), text);
            }
        }
        return y + h;
    }

    /** The title row, then one row per bean: for each column the lines of its cell. */
    private List<List<List<String>>> rows() {
        List<List<List<String>>> rows = new ArrayList<>();
        List<List<String>> titles = new ArrayList<>();
        for (Column<?> c : data.getColumns()) titles.add(Collections.singletonList(c.getColumnName()));
        rows.add(titles);
        for (Object bean : data.getRows()) {
            List<List<String>> cells = new ArrayList<>();
            for (Column<?> c : data.getColumns()) cells.add(lines(c.getDrawFormat(), read(bean, c.getFieldName())));
            rows.add(cells);
        }
        return rows;
    }

    private int[] widths(List<List<List<String>>> rows) {
        int[] widths = new int[data.getColumns().size()];
        for (List<List<String>> row : rows) {
            for (int i = 0; i < widths.length; i++) {
                for (String s : row.get(i)) widths[i] = Math.max(widths[i], (int) text.measureText(s) + 2 * PAD);
            }
        }
        return widths;
    }

    private List<String> lines(MultiLineDrawFormat<?> format, String s) {
        if (format == null || s.isEmpty()) return Collections.singletonList(s);
        List<String> lines = new ArrayList<>();
        while (!s.isEmpty()) {
            int n = Math.max(1, text.breakText(s, true, format.getWidth(), null));
            lines.add(s.substring(0, n));
            s = s.substring(n);
        }
        return lines;
    }

    private static String read(Object bean, String fieldName) {
        for (Class<?> k = bean.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object value = f.get(bean);
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + bean.getClass());
    }
}
