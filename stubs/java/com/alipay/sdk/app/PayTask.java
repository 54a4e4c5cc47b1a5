// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). No payment can be made here:
// payV2 answers "not paid" (resultStatus 6001, the user left the payment). Only a test may set
// another answer through setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String status = "6001", memo = "用户中途取消", result = "";

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer that later payV2 calls give. */
    public static void setAnswerForTest(String resultStatus, String resultMemo, String resultText) {
        status = resultStatus;
        memo = resultMemo;
        result = resultText;
    }

    /** Called off the main thread, as the real one must be. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("memo", memo);
        answer.put("result", result);
        return answer;
    }
}
