// Stand-in for the GB union SDK's pay result; not the real SDK. Serialised to JSON by the caller.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayResult {
    public int code;
    public String message;
    public String cpOrderId;

    public PayResult(int code, String message, String cpOrderId) {
        this.code = code;
        this.message = message;
        this.cpOrderId = cpOrderId;
    }
}
