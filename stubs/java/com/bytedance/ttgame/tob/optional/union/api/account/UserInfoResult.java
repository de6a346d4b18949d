// Stand-in for the GB union SDK's account result; not the real SDK. Serialised to JSON by the caller.
package com.bytedance.ttgame.tob.optional.union.api.account;

public class UserInfoResult {
    public int code;
    public String message;

    public UserInfoResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
