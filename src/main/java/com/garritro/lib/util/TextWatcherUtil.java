/*
 * Counts characters from CJK and punctuation Unicode blocks and uses that count to cap the text in
 * an editable field. CustomTextWatcher trims the input in afterTextChanged, either by plain length
 * or, in weighted mode, counting each matched character as one unit and every two other characters
 * as one. It then updates an optional "remaining/limit" label and notifies an optional listener.
 * Constructors that take a label write "limit/limit" into it at once, so that label must not be
 * null.
 */
package com.garritro.lib.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class TextWatcherUtil {

    /**
     * 判断是否中文
     */
    public static boolean isChinese(char a) {
        // Punctuation blocks are included, so '，' (fullwidth forms) and '“' (general punctuation)
        // count the same as ideographs.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * value must not be null. Returns the number of chars for which isChinese is true.
     */
    public static int getChineseCount(String value) {
        int count = 0;
        char[] cs = value.toCharArray();
        for (char c : cs) {
            if (isChinese(c)) {
                count++;
            }
        }
        return count;
    }

    public static class CustomTextWatcher implements TextWatcher {

        private int mStart = 0;
        private int mCount = 0;
        private int mLimitLen;
        /**
         * True selects weighted counting. The constructor taking only a limit and a label leaves
         * this false; the one that adds a listener sets it true.
         */
        private boolean mIsOnlyLimitCount = false;
        private TextView mRemain = null;
        private OnTextWatcherChangedListener mListener;
        public CustomTextWatcher(int limitLen) {
            this.mLimitLen = limitLen;
        }

        public CustomTextWatcher(int limitLen, boolean isContainSymbols) {
            this.mLimitLen = limitLen;
            this.mIsOnlyLimitCount = isContainSymbols;
        }

        public CustomTextWatcher(int limitLen, boolean isContainSymbols, OnTextWatcherChangedListener listener) {
            this.mLimitLen = limitLen;
            this.mIsOnlyLimitCount = isContainSymbols;
            this.mListener = listener;
        }

        public CustomTextWatcher(int limitLen, TextView remain) {
            this.mRemain = remain;
            this.mLimitLen = limitLen;
            mRemain.setText(mLimitLen + "/" + mLimitLen);
        }

        public CustomTextWatcher(int limitLen, TextView remain, OnTextWatcherChangedListener listener) {
            this.mRemain = remain;
            this.mLimitLen = limitLen;
            mListener = listener;
            mIsOnlyLimitCount = true;
            mRemain.setText(mLimitLen + "/" + mLimitLen);
        }

        public CustomTextWatcher(boolean limitByZI, int limitLen, TextView remain, OnTextWatcherChangedListener listener) {
            this.mRemain = remain;
            this.mLimitLen = limitLen;
            mListener = listener;
            mIsOnlyLimitCount = limitByZI;
            mRemain.setText(mLimitLen + "/" + mLimitLen);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String rawText = s.toString();
            // Limits are measured on the trimmed text. offset finds the trimmed text inside the
            // raw text so that deletions hit the right positions; raw "  ab" gives "ab" and offset
            // 2.
            String inputText = rawText.trim();
            int offset = rawText.indexOf(inputText);
            int length = inputText.length();
            if (mIsOnlyLimitCount) {
                int count = getChineseCount(inputText);
                int newCount = length - count;
                // Weight is the matched count plus other characters divided by two and rounded up.
                // For "你好abc", 2 + ceil(3/2) = 4, which exceeds a limit of 3.
                if ((newCount / 2 + (newCount % 2 == 0 ? 0 : 1)) + count > mLimitLen) {
                    int start = 0;
                    int count2 = 0;
                    int newCount2 = 0;
                    // Finds the first index where the running weight goes over the limit. For
                    // "你好abc" with limit 3, the weight stays at 3 through 'b' and reaches 4 at
                    // 'c', so start is 4 and only "c" is removed.
                    for (int i = 0; i < length; i++) {
                        if (isChinese(inputText.charAt(i))) {
                            count2 ++;
                        } else {
                            newCount2 ++;
                        }
                        if ((newCount2 / 2 + (newCount2 % 2 == 0 ? 0 : 1)) + count2 > mLimitLen) {
                            start = i;
                            break;
                        }
                    }
                    // The deletion changes the Editable and re-enters this watcher, where the
                    // shortened text passes the check.
                    s.delete(offset + start, offset + length);
                }
            } else {
                if (length > mLimitLen) {
                    s.delete(offset + mLimitLen, offset + length);
                }
            }
            if (mRemain != null) {
                // Uses the trimmed length measured before any deletion, clamped at 0. In weighted
                // mode this is a character count, not the weight. The label is hidden when the
                // trimmed text is empty.
                mRemain.setText((mLimitLen - length < 0 ? 0 : mLimitLen - length) + "/" + mLimitLen);
                mRemain.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            }
            if (null != mListener) {
                // The listener receives the Editable after any trimming.
                mListener.onTextChanged(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCount = count;
        }
    }

    public interface OnTextWatcherChangedListener {
        void onTextChanged(CharSequence s);
    }
}
