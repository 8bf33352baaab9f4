/*
 * Produces the login screen's local verification number from one shared Random.
 */
package com.android.dazhihui.util;

import java.util.Random;

/**
 * 登录界面的本地验证码: 随机的四位数.
 */
public class VerifyCodeGenerator {
    private static final Random random = new Random();

    public static int generate() {
        // nextInt(9000) gives 0 to 8999, so the result always lies from 1000 to 9999.
        return 1000 + random.nextInt(9000);
    }
}
