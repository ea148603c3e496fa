// Stand-in for the bundled map-search SDK's error helper (renamed): it turns a service message into
// the exception that carries its code.
package errors;

import services.AmapException;

public final class ErrorMessenger {
    private static final int[] CODES = {22000, 32200, 32201, 10001, 10002, 10003, 10004, 10005, 10006, 10007, 10008, 10009, 10010, 10011, 10012, 10013, 20000, 20001, 20002, 20003, 20800, 20801, 20802, 20803, 30000, 30001, 30002, 30003, 32000, 32001, 32002, 1901};
    private static final String[] MESSAGES = {
            "tableID格式不正确不存在",
            "找不到对应的userid信息,请检查您提供的userid是否存在",
            "App key未开通“附近”功能,请注册附近KEY",
            "用户key不正确或过期",
            "请求服务不存在",
            "访问已超出日访问量",
            "用户访问过于频繁",
            "用户IP无效",
            "用户域名无效",
            "用户签名未通过",
            "用户MD5安全码未通过",
            "请求key与绑定平台不符",
            "IP访问超限",
            "服务不支持https请求",
            "权限不足，服务请求被拒绝",
            "开发者删除了key，key被删除后无法正常使用",
            "请求参数非法",
            "缺少必填参数",
            "请求协议非法",
            "其他未知错误",
            "规划点（包括起点、终点、途经点）不在中国陆地范围内",
            "规划点（起点、终点、途经点）附近搜不到路",
            "路线计算失败，通常是由于道路连通关系导致",
            "起点终点距离过长",
            "请求服务响应错误",
            "引擎返回数据异常",
            "服务端请求链接超时",
            "读取服务结果超时",
            "key对应的tableID不存在",
            "ID不存在",
            "服务器维护中",
            "\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException"};

    private ErrorMessenger() {
    }

    public static void show(String message, String info) throws AmapException {
        throw new AmapException(2, codeOf(message), message, info);
    }

    /** The code of a known service message; 1900 (unknown client error) for any other. */
    public static int codeOf(String message) {
        for (int i = 0; i < MESSAGES.length; i++) {
            if (MESSAGES[i].equals(message)) return CODES[i];
        }
        return 1900;
    }
}
