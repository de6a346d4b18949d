/*
 * Turns a cached location JSON string into a value object with country, province, city, code and
 * an occurrence time; only the code has a getter, used by LocationCityManager.
 */
package com.zeus.core.impl.location;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LocationInfo {

    private String code;
    private String province;
    private String city;
    private String country;
    private long occurTime;

    /**
     * Returns null for empty input and for any exception while parsing or reading fields, such as
     * text that is not a JSON object, after printing the stack trace.
     */
    public static LocationInfo parse(String cached) {
        if (TextUtils.isEmpty(cached)) return null;
        try {
            LocationInfo info = new LocationInfo();
            JSONObject json = JSON.parseObject(cached);
            info.setCountry(json.getString("country"));
            info.setProvince(json.getString("province"));
            info.setCity(json.getString("city"));
            info.setCode(json.getString("code"));
            info.setOccurTime(json.getLong("occurTime"));
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
