/*
 * Small working replacement of the pin field library's SquarePinField (not served here), written
 * from PlayFragment's calls: an EditText that holds at most numberOfFields characters and draws
 * one square per field, with its character in it.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SquarePinField extends AppCompatEditText {

    private int numberOfFields = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setBackground(null);
        setCursorVisible(false);
        setNumberOfFields(numberOfFields);
    }

    public void setNumberOfFields(int numberOfFields) {
        this.numberOfFields = numberOfFields;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The squares are as large as fit both the height and the width shared among the fields,
        // and centred horizontally.
        float side = Math.min(getHeight(), (float) getWidth() / Math.max(numberOfFields, 1));
        float inset = boxPaint.getStrokeWidth() + side / 16;
        float left = (getWidth() - side * numberOfFields) / 2;
        float top = (getHeight() - side) / 2;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = top + side / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        CharSequence text = getText();
        for (int i = 0; i < numberOfFields; i++) {
            float x = left + i * side;
            boxPaint.setColor(getCurrentTextColor());
            canvas.drawRect(x + inset, top + inset, x + side - inset, top + side - inset, boxPaint);
            if (text != null && i < text.length()) {
                canvas.drawText(text, i, i + 1, x + side / 2, baseline, textPaint);
            }
        }
    }
}
