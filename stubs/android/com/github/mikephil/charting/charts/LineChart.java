// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws its data sets as lines with optional circles and value labels, scaled to the left axis's
 * range (or the data's) and the data's x range, with axis labels, grid lines and limit lines.
 * Touch settings are kept but the chart reacts to no gestures.
 */
public class LineChart extends View {
    private LineData data;
    private String noDataText = "No chart data available.";
    /**
     * A new Description has empty text in this stub, so no description is drawn until text is set.
     * MPAndroidChart instead starts with a default placeholder description label.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean drawBorders;
    private final float[] extraOffsets = new float[4];
    private Highlight highlight;
    private ValueAnimator animator;
    private float phaseX = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public LineData getData() { return data; }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        this.noDataText = text != null ? text : "";
        invalidate();
    }

    public void setDescription(Description description) { this.description = description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { this.highlightPerTapEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { this.highlightPerDragEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; }

    /** Extra space (dp) around the plotted area, besides the room the labels take. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Marks the highlighted x with a vertical line; null clears it. */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /** Reveals the data from left to right over the given time. */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void textPaint(int color, float sizeDp, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
    }

    private void linePaint(int color, float widthDp) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint(Color.GRAY, 12f, Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] bounds = data.getBounds();
        float xMin = bounds[0];
        float xMax = bounds[1];
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        // With no fixed minimum or maximum, the y range is exactly the data's lowest and highest
        // value in this stub. MPAndroidChart by default pads a computed y range by ten percent of
        // its span at the top and at the bottom.
        float yMin = axisLeft.getAxisMinimum(bounds[2]);
        float yMax = axisLeft.getAxisMaximum(bounds[3]);
        if (yMax <= yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        float[] yLabels = axisLeft.labelPositions(yMin, yMax);

        float bottomEdge = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = bottomEdge;
        if (axisLeft.isEnabled()) left += labelWidth(axisLeft, yLabels) + dp(axisLeft.getXOffset());
        if (axisRight.isEnabled()) right -= labelWidth(axisRight, yLabels) + dp(axisRight.getXOffset());
        if (legend.isEnabled()) bottom -= dp(legend.getTextSize() + legend.getYOffset());
        if (xAxis.isEnabled()) bottom -= dp(xAxis.getTextSize() + xAxis.getYOffset());
        content.set(left, getPaddingTop() + dp(extraOffsets[1]), right, bottom);
        if (content.width() <= 0f || content.height() <= 0f) return;
        final float fxMin = xMin, fxSpan = xMax - xMin, fyMin = yMin, fySpan = yMax - yMin;
        PointMapper map = new PointMapper() {
            @Override public float x(float x) { return content.left + (x - fxMin) / fxSpan * content.width(); }
            @Override public float y(float y) { return content.bottom - (y - fyMin) / fySpan * content.height(); }
        };

        drawYAxis(canvas, axisLeft, yLabels, map, true);
        drawYAxis(canvas, axisRight, yLabels, map, false);
        if (xAxis.isEnabled()) drawXAxis(canvas, map, xMin, xMax);
        for (LimitLine line : axisLeft.getLimitLines()) {
            if (!line.isEnabled() || !axisLeft.isEnabled()) continue;
            float y = map.y(line.getLimit());
            linePaint(line.getLineColor(), line.getLineWidth());
            canvas.drawLine(content.left, y, content.right, y, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                textPaint(line.getTextColor(), line.getTextSize(), Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), content.right - dp(line.getXOffset()), y - dp(line.getYOffset()), paint);
            }
        }
        if (drawBorders) {
            linePaint(Color.BLACK, 1f);
            canvas.drawRect(content, paint);
        }

        canvas.save();
        canvas.clipRect(0f, 0f, phaseX >= 1f ? getWidth() : content.left + phaseX * content.width(), getHeight());
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) drawDataSet(canvas, set, map);
        if (highlight != null && highlight.getDataSetIndex() >= 0 && highlight.getDataSetIndex() < sets.size()
                && sets.get(highlight.getDataSetIndex()).isHighlightEnabled()) {
            // This stub marks a highlight only with a vertical line across the plotted area.
            // MPAndroidChart's line data sets by default draw both a vertical and a horizontal
            // highlight line through the highlighted point.
            linePaint(sets.get(highlight.getDataSetIndex()).getColor(), 1f);
            float x = map.x(highlight.getX());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        canvas.restore();

        if (legend.isEnabled()) {
            textPaint(legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
            float size = dp(legend.getTextSize());
            float x = content.left;
            for (LineDataSet set : sets) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, bottomEdge - size, x + size, bottomEdge, paint);
                paint.setColor(legend.getTextColor());
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x + size * 1.4f, bottomEdge, paint);
                x += size * 2.8f + paint.measureText(label);
            }
        }
        if (description != null && description.isEnabled() && !description.getText().isEmpty()) {
            textPaint(description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), paint);
        }
    }

    private interface PointMapper {
        float x(float x);

        float y(float y);
    }

    private float labelWidth(YAxis axis, float[] positions) {
        textPaint(axis.getTextColor(), axis.getTextSize(), Paint.Align.LEFT);
        float width = 0f;
        for (float p : positions) width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(p)));
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] positions, PointMapper map, boolean leftSide) {
        if (!axis.isEnabled()) return;
        float edge = leftSide ? content.left : content.right;
        for (float p : positions) {
            float y = map.y(p);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint(axis.getGridColor(), 1f);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            textPaint(axis.getTextColor(), axis.getTextSize(), leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? edge - dp(axis.getXOffset()) : edge + dp(axis.getXOffset());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(p), x, y + paint.getTextSize() / 3f, paint);
        }
        linePaint(axis.getAxisLineColor(), 1f);
        canvas.drawLine(edge, content.top, edge, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas, PointMapper map, float xMin, float xMax) {
        for (float p : xAxis.labelPositions(xMin, xMax)) {
            float x = map.x(p);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint(xAxis.getGridColor(), 1f);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            String label = xAxis.getValueFormatter().getFormattedValue(p);
            textPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            float y = content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize();
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(label, x, y, paint);
            canvas.restore();
        }
        linePaint(xAxis.getAxisLineColor(), 1f);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, PointMapper map) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) path.moveTo(map.x(e.getX()), map.y(e.getY()));
            else path.lineTo(map.x(e.getX()), map.y(e.getY()));
        }
        if (set.isDrawFilledEnabled() && entries.size() > 1) {
            Path fill = new Path(path);
            fill.lineTo(map.x(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(map.x(entries.get(0).getX()), content.bottom);
            fill.close();
            // This stub fills with the set's own line colour at a quarter of that colour's alpha.
            // MPAndroidChart instead takes the fill colour and fill alpha from separate data set
            // settings, with their own defaults.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(set.getColor());
            paint.setAlpha(Color.alpha(set.getColor()) / 4);
            canvas.drawPath(fill, paint);
        }
        if (entries.size() > 1) {
            linePaint(set.getColor(), set.getLineWidth());
            float[] dash = set.getDash();
            if (dash != null) paint.setPathEffect(new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, dp(dash[2])));
            canvas.drawPath(path, paint);
        }
        float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
        for (Entry e : entries) {
            float x = map.x(e.getX());
            float y = map.y(e.getY());
            if (radius > 0f) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint(set.getValueTextColor(), set.getValueTextSize(), Paint.Align.CENTER);
                if (set.getValueTypeface() != null) paint.setTypeface(set.getValueTypeface());
                canvas.drawText(set.getValueFormatter().getPointLabel(e), x, y - radius - dp(4f), paint);
            }
        }
    }
}
