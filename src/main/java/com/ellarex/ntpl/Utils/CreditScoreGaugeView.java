/*
 * Draws a credit-score gauge: an upper half-circle track, a gradient arc filled to the current
 * angle, a short glow at its end, a triangular pointer and the score as text. setScore clamps the
 * score to 300..900 and maps it to a 0..180 degree sweep. It then starts two animators that move
 * currentAngle and currentScore together and redraw on each frame. onDraw reads that shared state
 * and recomputes the geometry from the view size on every pass. Scores of zero or below show "--"
 * with the pointer at the left end.
 */
package com.ellarex.ntpl.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

public class CreditScoreGaugeView extends View {
    private static final String TAG = "CREDIT_SCORE_UI";
    private static final int MIN_SCORE = 300;
    private static final int MAX_SCORE = 900;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint activeGlowPaint;
    private Paint needlePaint;
    private Paint scorePaint;

    private RectF arcRect;

    private float currentAngle = 0f;
    private int currentScore = 0;
    private int rawScore = 0;
    private int normalizedScore = 0;
    private float targetAngle = 0f;
    private boolean invalidScore = true;
    /**
     * Set by setScore and cleared after one log, so each new score logs its pointer position once.
     */
    private boolean pendingPositionLog = true;

    private ValueAnimator angleAnimator;
    private ValueAnimator scoreAnimator;
    private static final long ANIMATION_DURATION_MS = 999;

    public CreditScoreGaugeView(Context context) {
        super(context);
        init();
    }

    public CreditScoreGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreditScoreGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Software layer so the glow's shadow layer is drawn
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#E5E7EB"));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        activeGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeGlowPaint.setStyle(Paint.Style.STROKE);
        activeGlowPaint.setStrokeCap(Paint.Cap.ROUND);
        activeGlowPaint.setStrokeWidth(dp(6f));
        activeGlowPaint.setShadowLayer(dp(7f), 0f, 0f, Color.parseColor("#4422C55E"));

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(Color.parseColor("#0F172A"));
        needlePaint.setStyle(Paint.Style.FILL);

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setFakeBoldText(true);
        scorePaint.setColor(Color.parseColor("#F9A602"));
        scorePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // Horizontal center
        float cx = width / 2f;
        float rawStroke = dp(15f);

        // Side and bottom padding around the arc
        float sidePadding = dp(15f);
        float extraBottomPadding = dp(0f);

        backgroundPaint.setStrokeWidth(rawStroke);
        progressPaint.setStrokeWidth(rawStroke);

        // The arc center sits 42dp above the bottom edge. The radius is the smaller of the
        // sideways room and the upward room, each less half a stroke. Example at density 1 with a
        // 300x200 view: cx=150 and centerY=158; sideways 150-7.5-15=127.5, upward 158-7.5=150.5,
        // so the radius is 127.5.
        float centerY = height - dp(42f);
        float available = Math.min(
                cx - rawStroke / 2f - sidePadding,
                centerY - rawStroke / 2f - extraBottomPadding
        );

        // A view too small for any radius draws nothing, not even the text.
        if (available <= 0) return;

        arcRect = new RectF(
                cx - available,
                centerY - available,
                cx + available,
                centerY + available
        );

        // Base track
        canvas.drawArc(arcRect, 180f, 180f, false, backgroundPaint);

        // Gradient across the arc using the score band colors
        LinearGradient gradient = new LinearGradient(
                arcRect.left, centerY,
                arcRect.right, centerY,
                new int[]{
                        Color.parseColor("#EF4444"), // Poor Red
                        Color.parseColor("#F97316"), // Fair Orange
                        Color.parseColor("#F59E0B"), // Average Amber
                        Color.parseColor("#84CC16"), // Good Lime
                        Color.parseColor("#22C55E"), // Very Good Green
                        Color.parseColor("#14B8A6")  // Excellent Teal
                },
                new float[]{0f, 0.24f, 0.54f, 0.74f, 0.84f, 1f},
                Shader.TileMode.CLAMP
        );

        progressPaint.setShader(gradient);
        // Canvas angles run clockwise from three o'clock, so starting at 180 and sweeping
        // currentAngle goes from the left end over the top: 90 reaches the top and 180 the right
        // end. The gradient runs along x, so colors follow horizontal position, not arc length.
        canvas.drawArc(arcRect, 180f, currentAngle, false, progressPaint);
        progressPaint.setShader(null);

        drawActiveGlow(canvas);
        drawPointer(canvas, cx, centerY, available, rawStroke);

        // Score text size capped by view width
        scorePaint.setTextSize(invalidScore ? sp(18f) : Math.min(sp(20f), width * 0.32f));
        // The color follows normalizedScore, the final score rather than the animating number, so
        // the text takes its end color at once.
        scorePaint.setColor(invalidScore ? Color.parseColor("#64748B") : colorForScore(normalizedScore));

        String scoreText = invalidScore ? "--" : String.valueOf(currentScore);
        canvas.drawText(scoreText, cx, centerY + dp(5f), scorePaint);
        logIndicatorPositionIfNeeded(cx, centerY, available, rawStroke);
    }

    public void setScore(int score) {
        rawScore = score;
        // Any score of zero or below is invalid. Valid scores are clamped to 300..900, so 100
        // counts as 300, shows POOR and leaves the pointer at the start.
        invalidScore = score <= 0;
        normalizedScore = invalidScore ? 0 : Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));

        float ratio = invalidScore ? 0f
                : (normalizedScore - MIN_SCORE) / (float) (MAX_SCORE - MIN_SCORE);
        // Example: 750 gives (750-300)/600 = 0.75 and a target of 135 degrees; 1000 clamps to 900
        // and gives 180.
        targetAngle = ratio * 180f;
        pendingPositionLog = true;

        Log.d(TAG,
                "raw score=" + rawScore
                        + ", normalized score=" + normalizedScore
                        + ", score label=" + scoreLabel()
                        + ", indicator angle=" + targetAngle
                        + ", invalid=" + invalidScore);
        if (invalidScore) {
            Log.d(TAG, "edge case: score <= 0, showing Not Found and moving indicator to absolute start");
        }

        // For an invalid score both animations run to 0, but the text shows "--" at once because
        // invalidScore is already set.
        startAnimation(targetAngle, normalizedScore);
    }

    private void drawPointer(Canvas canvas, float cx, float cy, float radius, float stroke) {
        // Adding 180 turns the sweep into a Canvas angle. Sweep 0 gives 180 degrees, with cos -1
        // and sin 0, so the tip lies left of center. Sweep 90 gives 270 degrees and sin -1, which
        // is above center because y grows downward.
        double rad = Math.toRadians(currentAngle + 180f);

        float pointerStroke = stroke;
        // Tip sits near the outer edge of the track, base near the inner edge
        float outerR = radius - pointerStroke * 0.10f;
        // With a 15px stroke the tip sits 1.5px and the base 12.3px inside the radius, so the
        // pointer lies across the track, which spans 7.5px either side of it.
        float innerR = radius - pointerStroke * 0.82f;
        float halfWidth = dp(4.5f); // Half-width of the pointer base

        float tipX = cx + (float) Math.cos(rad) * outerR;
        float tipY = cy + (float) Math.sin(rad) * outerR;

        float baseCx = cx + (float) Math.cos(rad) * innerR;
        float baseCy = cy + (float) Math.sin(rad) * innerR;

        float normalX = -(float) Math.sin(rad) * halfWidth;
        float normalY = (float) Math.cos(rad) * halfWidth;

        Path pointer = new Path();
        pointer.moveTo(tipX, tipY);
        pointer.lineTo(baseCx + normalX, baseCy + normalY);
        pointer.lineTo(baseCx - normalX, baseCy - normalY);
        pointer.close();

        canvas.drawPath(pointer, needlePaint);
    }

    private void drawActiveGlow(Canvas canvas) {
        // No glow is drawn for an invalid score, at zero sweep, or before onDraw has set arcRect.
        if (invalidScore || currentAngle <= 0 || arcRect == null) {
            return;
        }

        activeGlowPaint.setColor(colorForScore(normalizedScore));
        float glowAngle = 8f;
        // The glow covers the last 8 degrees up to currentAngle. Below 8 degrees the start is held
        // at 180 and the arc reaches past the sweep: a sweep of 3 draws the glow from 180 to 188.
        float glowStart = Math.max(180f, 180f + currentAngle - glowAngle);
        canvas.drawArc(arcRect, glowStart, glowAngle, false, activeGlowPaint);
    }

    private void logIndicatorPositionIfNeeded(float cx, float cy, float radius, float stroke) {
        if (!pendingPositionLog) {
            return;
        }
        // Uses targetAngle, not currentAngle, so it logs where the pointer will stop, even though
        // the first draw after setScore happens while the animation is still running.
        double rad = Math.toRadians(targetAngle + 180f);
        float outerR = radius - stroke * 0.10f;
        float x = cx + (float) Math.cos(rad) * outerR;
        float y = cy + (float) Math.sin(rad) * outerR;
        Log.d(TAG, "calculated indicator position x=" + x + ", y=" + y + ", normalized angle=" + targetAngle);
        pendingPositionLog = false;
    }

    private String scoreLabel() {
        // An invalid score is labelled from its raw value, which is zero or below and so always
        // gives NOT FOUND; a valid score is labelled from its clamped value.
        return labelForScore(invalidScore ? rawScore : normalizedScore);
    }

    public static String labelForScore(int score) {
        if (score <= 0) {
            return "NOT FOUND";
        }
        // Bands use inclusive upper bounds: up to 549 POOR, 550-624 FAIR, 625-699 AVERAGE, 700-749
        // GOOD, 750-799 VERY GOOD, 800 and up EXCELLENT. colorForScoreValue uses the same bounds.
        if (score <= 549) {
            return "POOR";
        } else if (score <= 624) {
            return "FAIR";
        } else if (score <= 699) {
            return "AVERAGE";
        } else if (score <= 749) {
            return "GOOD";
        } else if (score <= 799) {
            return "VERY GOOD";
        } else {
            return "EXCELLENT";
        }
    }

    /**
     * Same bands and colors as on-screen score text and the gauge ring (for legends, badges, etc.).
     */
    @ColorInt
    public static int colorForScoreValue(int score) {
        if (score <= 0) {
            return Color.parseColor("#64748B"); // Gray
        }

        if (score <= 549) {
            return Color.parseColor("#EF4444"); // Red
        } else if (score <= 624) {
            return Color.parseColor("#F97316"); // Orange
        } else if (score <= 699) {
            return Color.parseColor("#F59E0B"); // Amber
        } else if (score <= 749) {
            return Color.parseColor("#84CC16"); // Lime
        } else if (score <= 799) {
            return Color.parseColor("#22C55E"); // Green
        } else {
            return Color.parseColor("#14B8A6"); // Teal
        }
    }

    @ColorInt
    private int colorForScore(int score) {
        return colorForScoreValue(score);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        // scaledDensity includes the user's font scale, so the score text grows with the system
        // font size while dp sizes do not.
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private void startAnimation(float endAngle, int endScore) {
        // Running animators are cancelled first so that two never write currentAngle at once. The
        // new ones start from the current values, so a score set mid-animation moves on from where
        // the pointer already is.
        if (angleAnimator != null) {
            angleAnimator.cancel();
        }
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }

        angleAnimator = ValueAnimator.ofFloat(currentAngle, endAngle);
        angleAnimator.setDuration(ANIMATION_DURATION_MS);
        angleAnimator.setInterpolator(new DecelerateInterpolator());
        angleAnimator.addUpdateListener(animation -> {
            currentAngle = (float) animation.getAnimatedValue();
            invalidate();
        });

        scoreAnimator = ValueAnimator.ofInt(currentScore, endScore);
        scoreAnimator.setDuration(ANIMATION_DURATION_MS);
        scoreAnimator.setInterpolator(new DecelerateInterpolator());
        scoreAnimator.addUpdateListener(animation -> {
            currentScore = (int) animation.getAnimatedValue();
            invalidate();
        });

        angleAnimator.start();
        scoreAnimator.start();
    }
}
