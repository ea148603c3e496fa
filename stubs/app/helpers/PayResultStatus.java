// Stand-in for the payment SDK's result-status table (status code and memo by index), renamed.
package app.helpers;

public final class PayResultStatus {
    private static final int[] CODES = {9000, 8000, 4000, 5000, 6001, 6002, 6004};
    private static final String[] MEMOS = {"订单支付成功", "正在处理中", "订单支付失败", "重复请求",
            "用户中途取消", "网络连接出错", "支付结果未知"};

    private PayResultStatus() {
    }

    /** The index of a status code; an unknown code counts as 4000 (failed). */
    public static int resultOf(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                return i;
            }
        }
        return 2;
    }

    public static int statusCodeOf(int index) {
        return CODES[index];
    }

    public static String memoOf(int index) {
        return MEMOS[index];
    }
}
