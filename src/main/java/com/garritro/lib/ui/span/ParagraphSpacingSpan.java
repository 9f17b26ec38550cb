/*
 * Adds extra space below each paragraph-ending line of a text layout by enlarging that line's
 * descent and bottom, starting from font metrics captured from a paint at construction.
 */
package com.garritro.lib.ui.span;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

public class ParagraphSpacingSpan implements LineHeightSpan {

    private final static String TAG = "ParagraphSpacingSpan";

    private int spacing = 20;

    private int ascent, descent, top, bottom;
    private Spanned text;

    private boolean includeLastLine = false;

    public ParagraphSpacingSpan(Spanned text, TextPaint tp, boolean includeLastLine) {
        Paint.FontMetricsInt fm = tp.getFontMetricsInt();
        this.ascent = fm.ascent;
        this.descent = fm.descent;
        this.top = fm.top;
        this.bottom = fm.bottom;
        this.text = text;
        this.includeLastLine = includeLastLine;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // A line qualifies when it ends in '\n' after at least one other character and the next
        // line is non-empty, or when it reaches the end of the text and includeLastLine is set.
        // With spacing 20 and a captured descent of 8 its descent becomes 28. Every other line
        // gets the captured values back.
        int index = end - 1;
        try{
            // 段落结尾（后面还有非空行，或需要包含最后一行）时增加间距
            if ((index > start) && '\n' == text.charAt(index)) {
                if ((((end < text.length()) && '\n' != text.charAt(end)) || (includeLastLine && end == text.length()))) {
                    fm.bottom = this.bottom + spacing;
                    fm.descent = this.descent + spacing;
                } else {
                    fm.bottom = this.bottom;
                    fm.descent = this.descent;
                }
            } else {
                fm.bottom = this.bottom;
                fm.descent = this.descent;
            }
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }
}
