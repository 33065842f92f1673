// Stand-in for MPAndroidChart v3 PieChart (com.github.mikephil.charting.charts): draws the slices of its PieData and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    /**
     * Kept but never drawn in this stub, whereas the library draws the description text at the
     * bottom right while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true, usePercentValues, drawHole = true, highlightPerTap = true;
    private int entryLabelColor = Color.WHITE, highlighted = -1;
    private float entryLabelTextSize = 13f, cx, cy, radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** highlightValues: null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getDataSet().getValues()) total += e.getValue();
        return total;
    }

    private boolean hasData() {
        return data != null && data.getDataSet().getEntryCount() > 0 && total() > 0;
    }

    /** Centre and radius; the legend takes one text line per entry row at the bottom. */
    private float legendLines() {
        if (!legend.isWordWrapEnabled()) return 1;
        paint.setTextSize(11 * density);
        float x = 0, lines = 1;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float w = 14 * density + paint.measureText(String.valueOf(set.getEntryForIndex(i).getLabel())) + 10 * density;
            if (x > 0 && x + w > getWidth()) {
                lines++;
                x = 0;
            }
            x += w;
        }
        return lines;
    }

    private void computeGeometry() {
        float legendHeight = legendLines() * 16 * density;
        float h = getHeight() - legendHeight;
        boolean outside = data.getDataSet().getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        cx = getWidth() / 2f;
        cy = h / 2f;
        radius = Math.min(getWidth(), h) / 2f * (outside ? 0.6f : 0.9f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeGeometry();
        PieDataSet set = data.getDataSet();
        float total = total(), angle = 270f;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            // The picked slice grows by a fixed 8% of the radius here, whereas the library pushes
            // it out by the data set's selection shift in dp.
            float sweep = e.getValue() / total * 360f, r = i == highlighted ? radius * 1.08f : radius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            String value = usePercentValues ? format(e.getValue() / total * 100f) : format(e.getValue());
            String text = e.getLabel() == null ? value : e.getLabel() + " " + value;
            paint.setTextSize(data.getValueTextSize() * density);
            if (outside) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f, r1 = radius * (1 + set.getValueLinePart1Length());
                float x1 = cx + r1 * cos, y1 = cy + r1 * sin, x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length() * 0.5f;
                paint.setColor(set.getColor(i));
                paint.setStrokeWidth(density);
                canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? 2 : -2) * density, y1 + paint.getTextSize() / 3, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(value, cx + radius * 0.65f * cos, cy + radius * 0.65f * sin + paint.getTextSize(), paint);
                if (e.getLabel() != null) {
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(entryLabelTextSize * density);
                    canvas.drawText(e.getLabel(), cx + radius * 0.65f * cos, cy + radius * 0.65f * sin, paint);
                }
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
        drawLegend(canvas, set);
    }

    private String format(float value) {
        return data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.format("%.1f", value);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float line = 16 * density, x = 0, y = getHeight() - legendLines() * line;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = String.valueOf(set.getEntryForIndex(i).getLabel());
            float w = 14 * density + paint.measureText(label) + 10 * density;
            if (legend.isWordWrapEnabled() && x > 0 && x + w > getWidth()) {
                x = 0;
                y += line;
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + 3 * density, x + 10 * density, y + 13 * density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x + 14 * density, y + 12 * density, paint);
            x += w;
        }
    }

    /**
     * Only a tap on release is handled in this stub, whereas the library also spins the chart on
     * drag while rotation is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) tapAt(event.getX(), event.getY());
        return true;
    }

    private void tapAt(float x, float y) {
        if (!highlightPerTap) return;
        computeGeometry();
        float dx = x - cx, dy = y - cy;
        int index = -1;
        if (Math.sqrt(dx * dx + dy * dy) <= radius) {
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360), sum = 0, total = total();
            PieDataSet set = data.getDataSet();
            for (int i = 0; i < set.getEntryCount() && index < 0; i++) {
                sum += set.getEntryForIndex(i).getValue() / total * 360f;
                if (angle < sum) index = i;
            }
        }
        if (index < 0 || index == highlighted) {
            highlightValues(null);
            if (listener != null) listener.onNothingSelected();
            return;
        }
        PieEntry e = data.getDataSet().getEntryForIndex(index);
        Highlight h = new Highlight(index, e.getValue(), 0);
        highlightValues(new Highlight[]{h});
        if (listener != null) listener.onValueSelected(e, h);
    }
}
