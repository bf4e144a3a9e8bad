/*
 * Draws a day as 48 toggle slots, two per hour label, and lets the user set each slot to '0' or
 * '1' by touching or dragging in the left or right half of the slot area. The state is a
 * 48-character string. onDraw paints the grid, the hour labels and one bar per slot from that
 * string. Touch events write into it through onMoving, which redraws and calls the listener only
 * when a slot actually changes. The row spacing netStep is shared by drawing and hit testing.
 */
package com.beltarix.sikomliving.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltarix.sikomliving.R;

public class CloudWeekConfigurationView extends View {
    private final static String TAG = "CloudWeekConfigurationView";
    private float viewHeight = 0;
    private float viewWidth = 0;
    Paint textHoursPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintOn = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintOff = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSizeHours = 10;
    private float lineSize = 10;
    /**
     * Width of the left column that holds the hour labels; the slot area starts to its right.
     */
    private float timeZoneSize = 10;
    /**
     * Vertical distance between grid rows; row r lies at r * netStep and slot i spans rows i+1 to
     * i+2.
     */
    private float netStep = 0;
    private CloudWeekConfigurationViewListener listener = null;
    /**
     * One character per slot, index 0 at the top; drawing treats any character other than '0' as
     * on.
     */
    private StringBuilder programConfiguration = new StringBuilder("000011110000111100001111000011110000111100001111");

    public CloudWeekConfigurationView(Context context) {
        super(context);
        initPaint();
    }

    public CloudWeekConfigurationView(Context context, AttributeSet attrs){
       super(context, attrs);
       // Attributes are loaded before initPaint so the paints pick up the styled sizes; the
       // one-argument constructor keeps the defaults of 10.
       loadAttributes(context, attrs);
        loadDimension(context, attrs);
       initPaint();
    }

    public CloudWeekConfigurationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        loadDimension(context, attrs);
        initPaint();
    }

    private void calculatingMeasurements() {
        // Fifty rows keep the lowest slot edge, row 49, inside the view; a height of 502 gives a
        // netStep of 10.
        netStep = (viewHeight - 2) / 50;
    }

    private void setSizes(float width, float height){
        viewWidth = width;
        viewHeight = height;
        this.calculatingMeasurements();
    }

    private void initPaint() {
        textHoursPaint.setTextAlign(Paint.Align.CENTER);
        textHoursPaint.setColor(getResources().getColor(R.color.text));
        textHoursPaint.setTextSize(textSizeHours);
        paintOn.setStrokeWidth(lineSize);
        paintOn.setColor(getResources().getColor(R.color.comfort));
        paintOff.setStrokeWidth(lineSize);
        paintOff.setColor(getResources().getColor(R.color.eco));
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WeekConfigurationView,
                0, 0);

        try {
            // Reads indices 2 to 4 of the shared WeekConfigurationView styleable, falling back to
            // 10 pixels for any that is unset.
            lineSize = a.getDimension(2, 10);
            textSizeHours = a.getDimension(3, 10);
            timeZoneSize = a.getDimension(4, 10);
        } finally {
            a.recycle();
        }
    }

    private void loadDimension(Context context, AttributeSet attrs) {
        final int[] attrsArray = {
                android.R.attr.layout_width,
                android.R.attr.layout_height
        };
        // Takes a first size from the layout attributes before layout runs; any exception is
        // swallowed, leaving the sizes as they were until onSizeChanged supplies real ones.
        TypedArray el = context.obtainStyledAttributes(attrs, attrsArray);
        try {
            setSizes(el.getDimension(0, 100), el.getDimension(1, 100));
        } catch (Exception e) {
            // nothing
        } finally {
            el.recycle();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs after measuring when the size differs, so its 50-row netStep replaces the
        // 48-row value set in onMeasure.
        setSizes(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        netStep = (newHeight - getPaddingTop() - getPaddingBottom()) / (float) 48;
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNet(canvas);
        drawTimeText(canvas);
        drawSettings(canvas);
    }

    private void drawNet(Canvas canvas) {
        float x = timeZoneSize;
        float endX = viewWidth - 1;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Row 0 is skipped; odd rows, which carry the hour labels, get a 2-pixel stroke and even
        // rows 1 pixel.
        for(int y = 0; y <= 49; y++) {
            if (y == 0){
                paint.setStrokeWidth(1);
                paint.setAlpha(0);
                continue;
            }
            paint.setAlpha(255);
            if(y % 2 == 1) paint.setStrokeWidth(2);
            else paint.setStrokeWidth(1);
            canvas.drawLine(x, y * netStep, endX, y * netStep, paint);
        }
    }

    private void drawTimeText(Canvas canvas) {
        float x = timeZoneSize / 2;
        // Half of ascent plus descent is negative, so subtracting it moves the baseline down and
        // centres each label on its row.
        float textHeight = (textHoursPaint.descent() + textHoursPaint.ascent()) / 2;
        for(int y = 0; y <= 24; y++) {
            // Hour y sits on row 2y+1, so 00:00 marks the top edge of slot 0 and 24:00, on row 49,
            // the bottom edge of slot 47.
            float yPos = (y*2 + 1) * netStep - textHeight;
            canvas.drawText(String.format("%02d:00", y), x ,  yPos, textHoursPaint);
        }
    }

    private void drawSettings(Canvas canvas) {
        // The slot area splits into two halves of width offSetX, with startX and endX at their
        // centres; width 410 and timeZoneSize 50 give offSetX 180, startX 140, endX 320.
        float offSetX = (viewWidth - timeZoneSize) / 2;
        float startX = timeZoneSize + offSetX / 2;
        float endX = timeZoneSize + offSetX + offSetX / 2;
        for(int y = 0; y < 48; y++) {
            char val = programConfiguration.charAt(y);
            if (val == '0') canvas.drawLine(startX, (y+1) * netStep, startX, (y+2) * netStep, paintOff);
            else canvas.drawLine(endX, (y+1) * netStep, endX, (y+2) * netStep, paintOn);
        }
    }

    private void onMoving(float x, float y) {
        // onTouchEvent already passed viewHeight - y, so this flip cancels it and hit testing uses
        // the raw touch y.
        y = viewHeight - y;
        float offSetX = (viewWidth - timeZoneSize) / 2;
        int value;
        // left half selects '0' (eco), right half '1' (comfort)
        if( x > timeZoneSize && x < (timeZoneSize + offSetX)) {
            value = '0';
        }
        else if( x > (timeZoneSize + offSetX)&& x < viewWidth) {
            value = '1';
        }
        else
        {
            // Touches in the time column, exactly on the middle line, or past the right edge
            // change nothing.
            value = '-';
        }
        // The row index is truncated, and slot y lies between rows y+1 and y+2. With a netStep of
        // 10, y 125 gives row 12, which is slot 11. Anything outside 0..47 is ignored.
        int hpos = (int) (y / netStep) - 1;
        if(value != '-' && hpos >= 0 && hpos < 48) {
            // Only a real change redraws and notifies, so a drag along one column fires the
            // listener once per slot entered.
            if(programConfiguration.charAt(hpos) != value){
                programConfiguration.setCharAt(hpos, (char)value);
                invalidate();
                notifyListener();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move both edit slots, so a drag sets every slot it crosses; consuming down
        // keeps the move events coming.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            onMoving(x, viewHeight - y);
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            return true;
        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Null becomes all off; a wrong length or any character other than '0' or '1' is ignored and
     * the current state kept. The listener is not called here.
     */
    public void setConfiguration(String configuration) {
        if(configuration == null)
            configuration = "000000000000000000000000000000000000000000000000";
        if(configuration.length() != 48) return;
        for(int i = 0; i< 48;++i) {
            char val = configuration.charAt(i);
            if( val != '0' && val != '1')
                return;
        }
        programConfiguration = new StringBuilder(configuration);
        invalidate();
    }

    public String getConfiguration() {
        // Returns a snapshot string that later touch edits do not alter.
        return programConfiguration.toString();
    }

    public void setListener(CloudWeekConfigurationViewListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if(listener != null) {
            listener.onChange();
        }
    }

    /**
     * onChange follows each slot changed by touch.
     */
    public interface CloudWeekConfigurationViewListener {
        void onChange();
    }
}
