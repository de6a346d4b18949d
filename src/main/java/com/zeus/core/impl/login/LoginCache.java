/*
 * Persists login state in the private "user_pref" SharedPreferences file: a third-party result
 * slot, a default result slot, the token and refresh token those slots share, the auth type, and
 * raw login data. Readers prefer the third-party slot and fall back to the default one, so
 * RefreshRequestCallback blanks whichever slot it did not write. Writes go through apply() and so
 * are asynchronous. Every method does nothing, or returns null or an empty string, when the
 * Context is null. Stored JSON is parsed with fastjson, and a parse failure is printed and
 * returned as null.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginAccount;
import com.zeus.core.impl.service.login.entity.LoginData;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;

/**
 * 登录结果缓存
 */
public class LoginCache {

    private static final String TAG = "com.zeus.core.impl.a.b.a";

    /**
     * 获取用户账号 id
     *
     * @return 用户账号 id
     */
    public static long getUserId() {
        // Goes through getLoginResult, so a third-party result wins over the default one. The
        // account's id is used when an account is present, otherwise the result's own id, and 0
        // means no result is cached.
        LoginResult result = getLoginResult(ZeusSDK.getInstance().getContext());
        if (result != null) {
            LoginAccount account = result.getAccount();
            return (account != null ? account.getUserId() : result.getUserId());
        }
        return 0L;
    }

    public static void clearDefaultLogin(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Both keys are set to empty strings rather than removed; the readers treat an empty
            // value the same as a missing one.
            sp.edit().putString("user_default_login_result", "").putString("user_default", "").apply();
        }
    }

    public static void saveDefaultLoginData(Context context, LoginData data) {
        if (context != null) {
            // data must be non-null, because toJsonString is called before any check.
            String userDefault = data.toJsonString();
            if (userDefault != null) {
                SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                sp.edit().putString("login_data_default", userDefault).apply();
            }
        }
    }

    public static void saveDefaultLoginResult(Context context, LoginResult result) {
        if (context != null && result != null) {
            // The tokens are saved first, into keys shared with the third-party slot. An empty
            // token is skipped, which leaves the previously saved value in place.
            saveToken(context, result.getToken());
            saveRefreshToken(context, result.getRefreshToken());
            String loginResult = result.toJsonString();
            if (!TextUtils.isEmpty(loginResult)) {
                SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                sp.edit().putString("user_default_login_result", loginResult).apply();
            }
        }
    }

    public static void saveAuthType(Context context, AuthType authType) {
        if (context != null && authType != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // The value is written with String.valueOf and read back with AuthType.valueOf, so the
            // two match only while the enum's string form equals its constant name.
            sp.edit().putString("auth_type", String.valueOf(authType)).apply();
        }
    }

    public static void saveRefreshToken(Context context, String token) {
        if (context != null && !TextUtils.isEmpty(token)) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            sp.edit().putString("refresh_token", token).apply();
        }
    }

    public static void clearThirdLogin(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Only the third-party result is blanked; the shared tokens and the third-party login
            // data stay.
            sp.edit().putString("user_third_login_result", "").apply();
        }
    }

    public static void saveThirdLoginData(Context context, LoginData data) {
        if (context != null) {
            String thirdData = data.toJsonString();
            if (thirdData != null) {
                SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                sp.edit().putString("login_data_third", thirdData).apply();
            }
        }
    }

    public static void saveThirdLoginResult(Context context, LoginResult result) {
        if (context != null && result != null) {
            // This uses the same token keys as saveDefaultLoginResult, so whichever slot was saved
            // last decides the stored tokens.
            saveToken(context, result.getToken());
            saveRefreshToken(context, result.getRefreshToken());
            String loginResult = result.toJsonString();
            if (!TextUtils.isEmpty(loginResult)) {
                SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
                sp.edit().putString("user_third_login_result", loginResult).apply();
            }
        }
    }

    public static void saveToken(Context context, String token) {
        if (context != null && !TextUtils.isEmpty(token)) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            sp.edit().putString("token", token).apply();
        }
    }

    public static LoginResult getLoginResult(Context context) {
        // Checks the third-party slot first and the default slot second, and returns null when
        // neither holds a parsable result.
        LoginResult result = getThirdLoginResult(context);
        if (result == null) {
            result = getDefaultLoginResult(context);
        }
        return result;
    }

    public static AuthType getAuthType(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            String authType = sp.getString("auth_type", "");
            if (!TextUtils.isEmpty(authType)) {
                // valueOf throws IllegalArgumentException when the saved text names no AuthType
                // constant; nothing here catches it.
                return AuthType.valueOf(authType);
            }
        }
        return null;
    }

    public static LoginData getDefaultLoginData(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            String userDefault = sp.getString("login_data_default", "");
            if (!TextUtils.isEmpty(userDefault)) {
                try {
                    return LoginData.fromJson(JSON.parseObject(userDefault));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static LoginResult getDefaultLoginResult(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            String data = sp.getString("user_default_login_result", "");
            LogUtils.d(TAG, "[saved's auto login user] " + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Any exception from parsing or conversion is printed, and control falls
                    // through to return null, just as for an empty key.
                    return LoginResult.fromJson(JSON.parseObject(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getRefreshToken(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Returns an empty string, never null, when nothing is saved or the context is null.
            return sp.getString("refresh_token", "");
        }
        return "";
    }

    public static LoginData getThirdLoginData(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Reads the key that saveThirdLoginData writes; clearThirdLogin does not touch this
            // key.
            String data = sp.getString("login_data_third", "");
            if (!TextUtils.isEmpty(data)) {
                try {
                    return LoginData.fromJson(JSON.parseObject(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static LoginResult getThirdLoginResult(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // After clearThirdLogin this is empty, so the method returns null and getLoginResult
            // falls back to the default slot.
            String data = sp.getString("user_third_login_result", "");
            LogUtils.d(TAG, "[saved's third login user] " + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    return LoginResult.fromJson(JSON.parseObject(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getToken(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            // Uses the same empty-string fallback as getRefreshToken.
            return sp.getString("token", "");
        }
        return "";
    }
}
