package com.jaltanex.commonsdk.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * 字符串局部样式工具
 * <p>
 * Holds one SpannableStringBuilder over the whole text. Each SpannableStringBuilderChange call
 * styles every occurrence of the highlight text (and of the second highlight text, when it is not
 * empty) and returns that same builder, so successive calls add up (e.g. colour, then size).
 */
public class WZPStringFormatUtil {

    public enum StringStyle {
        /**
         * value 为颜色资源 id
         */
        color,
        /**
         * value 为字号（像素）
         */
        textSize
    }

    private final Context mContext;
    private final String mHighlight;
    private final String mHighlight2;
    private final SpannableStringBuilder mBuilder;

    /**
     * @param context    取颜色资源用
     * @param wholeStr   完整文本
     * @param highlight  需要改变样式的文本
     * @param highlight2 另一段需要改变样式的文本，可为 ""
     */
    public WZPStringFormatUtil(Context context, String wholeStr, String highlight, String highlight2) {
        mContext = context;
        mHighlight = highlight;
        mHighlight2 = highlight2;
        mBuilder = new SpannableStringBuilder(wholeStr == null ? "" : wholeStr);
    }

    public SpannableStringBuilder SpannableStringBuilderChange(int value, StringStyle style) {
        applyStyle(mHighlight, value, style);
        applyStyle(mHighlight2, value, style);
        return mBuilder;
    }

    private void applyStyle(String target, int value, StringStyle style) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        String text = mBuilder.toString();
        int start = text.indexOf(target);
        while (start >= 0) {
            int end = start + target.length();
            Object span;
            if (style == StringStyle.color) {
                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, value));
            } else {
                span = new AbsoluteSizeSpan(value);
            }
            mBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(target, end);
        }
    }
}
