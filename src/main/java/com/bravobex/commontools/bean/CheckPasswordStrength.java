/*
 * Grades a password into a numeric code. The fixed weak values "1111", "admin" and "Admin" give
 * 3001, fewer than 8 characters gives 3002, and more than 15 gives 0. Otherwise the number of
 * character classes present (digit, uppercase, lowercase, special) selects 3002, 1001, 1002 or
 * 1003. Each character is tested for the special class on its own through isSpecialChar.
 */
package com.bravobex.commontools.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 描          述：判断密码强弱 */
public class CheckPasswordStrength {
    /**
     * 密码规则：
     * 1.弱密码（1111、admin、Admin）返回3001，长度小于8返回3002，长度大于15返回0
     * 2.按包含数字、大写字母、小写字母、特殊符号的种类数判断强度
     * */
    public int checkPassword(String password) {
        int strong = 0;
        // A null password throws a NullPointerException here, before any check runs.
        int pwlen = password.length();

        if (password.equals("1111") || password.equals("admin") || password.equals("Admin")) {
            return 3001;
        }

        // 密码长度小于8位
        if (pwlen < 8) {
            return 3002;
        }

        // 包含数字
        boolean haveNumber = false;

        // 包含小写字母
        boolean haveLittle = false;

        // 包含大写字母
        boolean haveBig = false;

        // 包含特殊符号
        boolean haveSpecial = false;

        // 判断密码是否包含数字、大小写字母、特殊符号
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) {
                haveNumber = true;
            }
            if (Character.isUpperCase(c)) {
                haveBig = true;
            }
            if (Character.isLowerCase(c)) {
                haveLittle = true;
            }
            if (isSpecialChar("" + c)){
                haveSpecial = true;
            }
        }
        // 判断是否满足密码强度指标
        if (haveNumber) {
            strong++;
        }
        if (haveBig) {
            strong++;
        }
        if (haveLittle) {
            strong++;
        }
        if (haveSpecial) {
            strong++;
        }

        //八到十五位
        if (pwlen < 8 || pwlen > 15 ) {
            return 0;
        }
        // A count of 0 is possible when every character falls outside all four classes, for
        // example eight letters without case. That case falls through to the final return of 0.
        switch (strong) {
            case 1:
                return 3002;
            case 2:
                // With two classes, "abcdEFGH" (lower plus upper) gives 1002, as does any pair
                // that includes a special character. Only "abcd1234" or "ABCD1234" (a digit plus
                // one letter case) gives 1001.
                if (haveSpecial || !haveNumber) {
                    return 1002;
                } else {
                    return 1001;
                }
            case 3:
            case 4:
                return 1003;
        }
        return 0;
    }

    // 验证特殊字符
    public static boolean isSpecialChar(String str) {
        // The class covers the space, ASCII punctuation and full-width punctuation, plus newline,
        // carriage return and tab as alternatives. The pattern is compiled again on every call.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
