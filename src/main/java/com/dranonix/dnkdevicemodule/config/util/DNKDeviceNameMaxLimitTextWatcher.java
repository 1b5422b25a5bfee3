/*
 * Caps the text of an EditText at a number of bytes rather than characters. After each edit,
 * onTextChanged measures the encoded length of the whole text. When that length exceeds mMaxBytes,
 * it replaces the text with the prefix that getWholeText keeps and puts the cursor back, clamped
 * to the new length. getWholeText walks the chars, adding each one's UTF-8 size until the running
 * total passes the limit.
 */
package com.dranonix.dnkdevicemodule.config.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * @Description: 限制EditText输入内容的最大字节数
 */
public class DNKDeviceNameMaxLimitTextWatcher implements TextWatcher {
    private EditText mEditText;
    /**
     * The limit is in bytes, so one CJK char such as 中 uses 3 of it, while an ASCII letter uses 1.
     */
    private int mMaxBytes;


    public DNKDeviceNameMaxLimitTextWatcher(EditText editText,int maxBytes) {
        mEditText = editText;
        mMaxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = mEditText.getText();
        String str = editable.toString();

        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android, so this check and getWholeText's UTF-8 count measure the same text.
        if (str.getBytes().length > mMaxBytes) { // 输入的字符超过指定字节数
            int selEndIndex = Selection.getSelectionEnd(editable);
            String newStr = editable.toString();

            mEditText.clearFocus();
            newStr = getWholeText(newStr,mMaxBytes);
            // setText fires onTextChanged again, but the shortened text is within the limit by
            // then, so this branch is not taken a second time.
            mEditText.setText(newStr);

            editable = mEditText.getText();
            mEditText.requestFocus();

            int newLen = editable.length();
            // The old cursor can lie past the shortened text; for example, a cursor at 5 in text
            // cut down to 3 chars is moved to 3.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returns text unchanged when it is null or already within maxLength UTF-8 bytes, and
     * otherwise returns the longest prefix whose counted size fits. For example, with maxLength 4,
     * "ab中" counts 1, then 2, then 5 at index 2, so "ab" is returned. If UTF-8 is unsupported, the
     * catch leaves text as it was.
     */
    public String getWholeText(String text, int maxLength) {
        int temp = 0;
        int leng;
        try {
            if (text != null && text.getBytes("utf-8").length > maxLength) {
                char[] mc = text.toCharArray();
                leng = mc.length;
                for (int i = 0; i < leng; i++) {
                    if (mc[i] >= 0 && mc[i] <= 127) {
                        temp = temp + 1;
                    } else if (mc[i] >= 128 && mc[i] <= 2047) {
                        temp = temp + 2;
                    } else {
                        temp = temp + 3;
                    }
                    if (temp > maxLength) {
                        // Keeps chars 0 to i-1, dropping the char that went over the limit, and
                        // also drops a high surrogate left at the end so a pair is never split.
                        text = String.valueOf(mc, 0, (i > 0 && Character.isHighSurrogate(mc[i - 1])) ? i - 1 : i);
                        break;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
        }
        return text;
    }
}
