/*
 * Maps the numeric result codes the server returns to readable messages, using a static table
 * filled once at class load and read through parse.
 */
package com.evvifen.skw.stall.http;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeParse {

    public static final boolean isDebug = true;

    /**
     * Codes run from -17 to 2, with 0 meaning success.
     */
    public static final Map<Integer, String> codeMap = new HashMap<>();

    public static final List<Integer> ignores = Arrays.asList();

    static {
        codeMap.put(1, "交易失败");
        codeMap.put(2, "交易未明");
        codeMap.put(0, "成功");
        codeMap.put(-1, "请求的JSON格式错误");
        codeMap.put(-2, "该商户不存在或未启用");
        codeMap.put(-3, "该门店不存在或未启用");
        codeMap.put(-4, "该商户门店收银员不存在或已停用");
        codeMap.put(-5, "无效订单号");
        codeMap.put(-6, "无效退款授权码");
        codeMap.put(-7, "渠道支付通信异常");
        codeMap.put(-8, "渠道XML解析异常");
        codeMap.put(-9, "渠道签名失败");
        codeMap.put(-10, "app签名失败");
        codeMap.put(-11, "收银员登录失败");
        codeMap.put(-12, "收银员原密码错误");
        codeMap.put(-13, "收银员新密码错误");
        codeMap.put(-14, "收银员新密码修改失败");
        codeMap.put(-15, "支付方式pay_type错误");
        codeMap.put(-16, "数据库操作错误");
        codeMap.put(-17, "查询状态错误");
    }

    /**
     * A code missing from the table, such as 3 or -18, yields null, so callers need their own
     * fallback message.
     */
    public static String parse(int code) {
        return codeMap.get(code);
    }
}
