/*
 * Extends an AppCompat text field for entering a card expiry date. A text watcher strips
 * non-digits, caps them at four, pads a lone leading month digit with zero, adds a slash after the
 * month and repositions the cursor, then passes the formatted text to a status check. The check
 * splits on the slash, requires a two-digit month and a two- or four-digit year, and compares the
 * last second of that month with the current time. The listener is told only when the computed
 * status differs from the stored one, and the getters re-parse the current text on each call.
 */
package com.renvoro.utils;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 一个带有自动格式化功能（MM/YY）和输入验证的自定义EditText，用于输入卡片有效期。
 */
public class ExpiryDateEditText extends AppCompatEditText {

    /**
     * 定义可能的日期状态。
     */
    public enum DateStatus {
        EMPTY,       // 输入为空
        INCOMPLETE,  // 输入不完整或部分有效
        VALID,       // 日期有效且未过期
        INVALID      // 日期无效或已过期
    }

    /**
     * 日期状态变化监听器接口。
     */
    public interface OnDateStatusListener {
        /**
         * 当日期状态发生改变时回调。
         * @param status 当前的日期状态 {@link DateStatus}。
         */
        void onDateStatusChanged(DateStatus status);
    }

    /**
     * 日期有效性监听器接口 (请使用 {@link OnDateStatusListener})。
     */
    public interface OnDateValidListener {
        /**
         * 当日期完整性和有效性改变时回调。
         * @param isDateValid true 表示日期有效，false 表示无效或不完整。
         */
        void onDateValidChanged(boolean isDateValid);
    }

    private static final String SEPARATOR = "/";
    private static final int MAX_LENGTH = 5;      // "MM/YY"
    private static final int MAX_DIGITS_2_DIGIT_YEAR = 4; // MMYY
    private static final int MAX_DIGITS_4_DIGIT_YEAR = 6; // MMYYYY
    /**
     * Matches each non-digit character, so replacing the matches with an empty string leaves only
     * the digits.
     */
    private static final Pattern DIGITS_ONLY_PATTERN = Pattern.compile("[^0-9]");

    /**
     * Set around the watcher's own setText call, so the nested onTextChanged returns at once
     * instead of reformatting its own output.
     */
    private boolean isUpdatingText = false;
    private OnDateStatusListener listener;
    /**
     * Starts as INCOMPLETE, so a first edit that empties the field counts as a change to EMPTY and
     * notifies, while a first incomplete edit does not.
     */
    private DateStatus currentDateStatus = DateStatus.INCOMPLETE;

    public ExpiryDateEditText(Context context) {
        super(context);
        init();
    }

    public ExpiryDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpiryDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the field at five characters, the length of MM/YY including the slash.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android.os.Build.VERSION_CODES.O = 26
            // setAutofillHints 用于自动填充框架提示
            setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE);
        }

        addTextChangedListener(new TextWatcher() {
            // Filled by beforeTextChanged with each edit's start and inserted length;
            // onTextChanged may adjust them for the cursor calculation, and the next edit
            // overwrites them.
            private int latestChangeStart = 0;
            private int latestInsertionSize = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                latestChangeStart = start;
                latestInsertionSize = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdatingText) {
                    return;
                }

                String currentText = s.toString();
                String digitsOnly = DIGITS_ONLY_PATTERN.matcher(currentText).replaceAll("");

                // Keeps only MMYY, so pasting 12345 yields digits 1234 and text 12/34.
                if (digitsOnly.length() > MAX_DIGITS_2_DIGIT_YEAR) {
                    digitsOnly = digitsOnly.substring(0, MAX_DIGITS_2_DIGIT_YEAR);
                }

                String formattedText;
                int newCursorPosition;

                //处理附加 '0' 以规范化单月输入
                if (digitsOnly.length() == 1 && latestChangeStart == 0 && latestInsertionSize == 1) {
                    // This applies only to a single digit typed at the start; any digit above 1
                    // cannot begin a valid month. Typing 5 gives 05 with insertion size 2, and the
                    // cursor is then clamped to 2, after the month.
                    char firstChar = digitsOnly.charAt(0);
                    if (firstChar != '0' && firstChar != '1') {
                        digitsOnly = '0' + digitsOnly;
                        latestInsertionSize++; // 调整插入大小以进行光标计算
                    }
                }
                // 处理并删除十位数字的尾随斜杠/数字。
                else if (digitsOnly.length() >= 2 && latestChangeStart == 2 && latestInsertionSize == 0) {
                    // Deleting the slash at index 2 also removes the month's second digit: 12/3
                    // becomes 123 after the delete, then 13, and the cursor goes back to index 1.
                    digitsOnly = digitsOnly.substring(0, 1) + digitsOnly.substring(2);
                    latestChangeStart = 1; // 光标停在月份第一位之后
                }

                // 现在用正确的数字创建格式化文本。
                if (digitsOnly.length() > 2) {
                    // The slash is added only once a year digit exists, so 12 stays 12, and
                    // deleting back to two digits drops the slash.
                    formattedText = digitsOnly.substring(0, 2) + SEPARATOR + digitsOnly.substring(2);
                } else {
                    formattedText = digitsOnly;
                }

                // 计算新的光标位置
                newCursorPosition = calculateCursorPosition(formattedText.length(), latestChangeStart, latestInsertionSize);

                // The text is rewritten only when formatting changed it, which avoids a needless
                // setText and cursor jump; the status is refreshed on both branches.
                if (!formattedText.equals(currentText)) {
                    isUpdatingText = true;
                    setText(formattedText);
                    setSelection(Math.min(newCursorPosition, formattedText.length()));
                    isUpdatingText = false;
                    updateStatusAndNotify(formattedText); // 调用新的状态更新方法
                } else {
                    updateStatusAndNotify(formattedText); // 调用新的状态更新方法
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 由 onTextChanged 处理
            }
        });
    }

    /**
     * 计算更新后文本的光标放置位置。
     *
     * @param newTextLength 格式化后文本的长度。
     * @param changeStart   指示更改从何处开始。
     * @param insertionSize 指示插入了多少个字符（如果删除则为0）。
     * @return 计算出的光标位置的索引。
     */
    private int calculateCursorPosition(int newTextLength, int changeStart, int insertionSize) {
        // Starts after the inserted characters. For example, typing 3 at index 2 in 12 gives 3,
        // and the slash rule below moves it to 4, past 12/3.
        int newCursorPosition = changeStart + insertionSize;

        // 如果添加了“/”则进行调整
        if (changeStart <= 2 && changeStart + insertionSize >= 2) {
            newCursorPosition++;
        }

        // 在斜杠之后的位置删除时，光标回退一位
        if (insertionSize == 0 && changeStart == 3 && newCursorPosition > 0) {
            // Deleting the first year digit from 12/3 gives start 3 and position 3. The text
            // reformats to 12, so stepping back gives 2, its end.
            newCursorPosition--;
        }

        return Math.min(newCursorPosition, newTextLength);
    }

    /**
     * 更新当前日期状态，并在状态改变时通知监听器。
     * @param dateText 要验证的格式化日期字符串。
     */
    private void updateStatusAndNotify(String dateText) {
        DateStatus newStatus = calculateStatus(dateText);
        // The listener and the error display react only to transitions, so repeated edits that
        // keep the same status notify once.
        if (currentDateStatus != newStatus) {
            currentDateStatus = newStatus;
            if (listener != null) {
                listener.onDateStatusChanged(newStatus);
            }
            // 根据状态更新错误视觉效果
            if (newStatus == DateStatus.VALID) {
                // Clearing the error for VALID, INCOMPLETE and EMPTY means that only an INVALID
                // status keeps whatever error a caller has set.
                setError(null); // 如果日期有效，则清除错误
            } else if (newStatus == DateStatus.INVALID) {
                // 无效日期时不修改错误提示
            } else { // DateStatus.INCOMPLETE or DateStatus.EMPTY
                setError(null); // 在日期完成之前隐藏错误
            }
        }
    }

    /**
     * 根据输入的日期字符串计算 DateStatus。
     * @param dateString 到期日期字符串，应为 "MM/YY" 或 "MM/YYYY" 格式。
     * @return 相应的 DateStatus。
     */
    private DateStatus calculateStatus(String dateString) {
        if (dateString == null || dateString.trim().isEmpty()) {
            return DateStatus.EMPTY;
        }

        // String.split drops trailing empty strings, so 12/ gives one part and an empty year,
        // which counts as incomplete.
        String[] parts = dateString.split(SEPARATOR);
        String monthStr = parts.length > 0 ? parts[0] : "";
        String yearStr = parts.length > 1 ? parts[1] : "";

        // 检查月份部分是否完整 (例如: "MM")
        if (monthStr.length() < 2) {
            return DateStatus.INCOMPLETE;
        }
        // 检查年份部分是否完整 (例如: "YY" 或 "YYYY")
        if (yearStr.length() < 2) {
            return DateStatus.INCOMPLETE;
        }
        // 接受“YY”或“YYYY”；任何其他长度都是不完整
        if (yearStr.length() > 2 && yearStr.length() < 4) {
            // A three-digit year is incomplete. Four digits are accepted here, though text
            // formatted by the watcher carries at most two year digits.
            return DateStatus.INCOMPLETE;
        }

        int month = parseSafeInt(monthStr);
        int year = parseSafeInt(yearStr);

        // 假设为两位数年份的21世纪
        if (yearStr.length() == 2) {
            // For example, 05/27 becomes month 5 and year 2027.
            year += 2000;
        }

        // Catches 00, 13 to 99, and a failed parse that returned -1.
        if (month < 1 || month > 12) { // 月份未在范围 1-12 内
            return DateStatus.INVALID;
        }

        if (!isValidDate(month, year)) {
            return DateStatus.INVALID;
        }

        return DateStatus.VALID;
    }

    /**
     * 验证解析后的月份和年份。
     *
     * @param month 解析后的月份。
     * @param year  解析后的年份（4位数）。
     * @return 如果日期（月份末尾）为当前或将来，则为 True；否则为 False。
     */
    private boolean isValidDate(int month, int year) {
        if (year < 0) return false; // 解析失败的年份

        Calendar today = Calendar.getInstance();
        Calendar expiryEndOfMonth = Calendar.getInstance();
        // 获取给定月份的最后一天
        expiryEndOfMonth.set(year, month - 1, 1); // 月份是从0开始的（一月 = 0）
        expiryEndOfMonth.set(Calendar.DAY_OF_MONTH, expiryEndOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        // 将时间设置为目标月份的最后时刻。
        expiryEndOfMonth.set(Calendar.HOUR_OF_DAY, 23);
        expiryEndOfMonth.set(Calendar.MINUTE, 59);
        expiryEndOfMonth.set(Calendar.SECOND, 59);

        // 如果有效期在当月或将来，卡就有效。
        // 这意味着 expiryEndOfMonth 不能早于 today。
        return !expiryEndOfMonth.before(today);
    }

    /**
     * 安全地将字符串解析为整数。
     * @param str 要解析的字符串。
     * @return 解析后的整数，如果解析失败则返回 -1。
     */
    private int parseSafeInt(String str) {
        try {
            // Input that is empty or outside the int range throws and maps to -1, which callers
            // treat as invalid or absent.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 返回到期日期字段的当前状态。
     * @return 当前的 DateStatus。
     */
    public DateStatus getCurrentStatus() {
        return currentDateStatus;
    }

    /**
     * 如果当前输入的日期有效，则返回 true。
     * @return 如果日期有效，则为 true，否则为 false。
     */
    public boolean isDateValid() {
        return currentDateStatus == DateStatus.VALID;
    }

    /**
     * 设置新的监听器，以实时接收到期日期状态变化通知。
     * @param listener 要设置的监听器，如果不需要，则为 null。
     */
    public void setOnDateStatusListener(OnDateStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 设置一个新监听器，以便在日期的有效性状态发生变化时立即收到通知。
     * @param listener 要设置的监听器，如果没有，则为 null。
     * @deprecated 请使用 {@link #setOnDateStatusListener(OnDateStatusListener)} 以获得更详细的状态。
     */
    @Deprecated
    public void setOnDateValidListener(final OnDateValidListener listener) {
        if (listener != null) {
            // Wraps the old listener as a status listener, replacing any status listener already
            // set, since there is only one slot; a null argument leaves the current listener in
            // place.
            setOnDateStatusListener(status -> listener.onDateValidChanged(status == DateStatus.VALID));
        }
    }

    /**
     * 返回编辑文本中的月份部分。
     * @return 解析月份的整数，如果无法解析或月份部分不存在，则返回 -1。
     */
    public int getExpiryMonth() {
        // An empty field gives -1, because splitting an empty string yields one empty part.
        String text = getText().toString();
        String[] parts = text.split(SEPARATOR);
        if (parts.length > 0) { // 确保月份部分存在
            return parseSafeInt(parts[0]); // 不进行年份验证，只解析月份部分
        }
        return -1;
    }

    /**
     * 从 EditText 中返回完整的年份（如果输入为两位数，则加上 2000）。
     * @return 解析的年份（例如，2023），如果年份部分不存在则返回 -1。
     */
    public int getExpiryYear() {
        String text = getText().toString();
        String[] parts = text.split(SEPARATOR);
        if (parts.length > 1) { // 确保年份部分存在
            int year = parseSafeInt(parts[1]);
            // Only a two-digit year gets 2000 added. A one-digit year such as 12/5 is returned as
            // 5, and a missing year part gives -1.
            if (parts[1].length() == 2) {
                year += 2000; // 假设为21世纪
            }
            return year; // 返回解析的年份
        }
        return -1;
    }
}
