/*
 * Turns a JSON config of ad filter rules into SDK filter objects. convertJsonToList parses the
 * config into one map per entry, holding channelIdList, adnIdList, bidTypeList and ecpmList.
 * addFilter and setFilter then walk those maps in the same way: an in-clause per id list, a
 * comparison per valid eCPM rule, an in-clause of bidding-type names, and or() after each entry.
 * addFilter registers a WMWaterfallFilter under a given id with WindMillAd.sharedAds(), while
 * setFilter returns a WMAdFilter. Errors are printed and swallowed, so bad input yields fewer
 * entries, a null result or no registration rather than an exception.
 */
package com.velrilio.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfigUtil {

    /**
     * Registers nothing when filterId is empty or no entries were parsed. An exception anywhere,
     * such as a ClassCastException from castList or a null bid type being unboxed, abandons the
     * whole filter before registration.
     */
    public static void addFilter(String filterId,String jsonStr) throws JSONException {
        try {
            List<HashMap<String, Object>> channelIdList = convertJsonToList(jsonStr);
            Log.e("----","------channelIdList" + channelIdList);
            if (!TextUtils.isEmpty(filterId) && channelIdList != null && !channelIdList.isEmpty()) {
                WMWaterfallFilter filter = new WMWaterfallFilter(filterId);
                for (HashMap channelId : channelIdList) {
                    if (channelId == null) {
                        continue;
                    }
                    //单个渠道filter
                    List<Integer> channeIds = castList(channelId.get("channelIdList"), Integer.class);
                    // Channel ids are parsed as integers, but the filter receives them as strings;
                    // for example, [12, 7] becomes in("channelId", ["12", "7"]).
                    if (channeIds != null && !channeIds.isEmpty()) {
                        List<String> strings = new ArrayList<>();
                        for (Integer channeId : channeIds) {
                            strings.add(String.valueOf(channeId));
                        }
                        filter.in("channelId", strings);
                    }
                    //adn预算filter
                    List<String> adnIds = castList(channelId.get("adnIdList"), String.class);
                    if (adnIds != null && !adnIds.isEmpty()) {
                        filter.in("adnPlacementId", adnIds);
                    }
                    //ecpm filter
                    List<HashMap> ecpmList = castList(channelId.get("ecpmList"), HashMap.class);
                    if (ecpmList != null && !ecpmList.isEmpty()) {
                        for (HashMap hashMap : ecpmList) {
                            if (hashMap == null) continue;
                            Object operator = hashMap.get("operator");
                            Object ecpmObject = hashMap.get("ecpm");
                            String ecpm = null;
                            // Only a Double counts here. convertJsonToList always stores ecpm as a
                            // double, so a missing ecpm becomes 0.0 and still passes; for example,
                            // {"operator":">"} adds greaterThan("eCpm", "0.0").
                            if (ecpmObject != null && ecpmObject instanceof Double) {
                                ecpm = String.valueOf(ecpmObject);
                            }
                            boolean canUse = false;
                            String[] stringList = {">", "<", ">=", "<="};
                            // A missing operator arrives as the empty string from optString, fails
                            // this check, and the rule is skipped. Operators must match exactly,
                            // so " >" with a space is rejected too.
                            boolean valid = operator != null && operator instanceof String && Arrays.asList(stringList).contains(operator);
                            if (valid && ecpm != null) {
                                canUse = true;
                            }
                            if (canUse) {
                                if (operator.equals(">")) {
                                    filter.greaterThan("eCpm", ecpm);
                                } else if (operator.equals("<")) {
                                    filter.lessThan("eCpm", ecpm);
                                } else if (operator.equals(">=")) {
                                    filter.greaterThanEqual("eCpm", ecpm);
                                } else if (operator.equals("<=")) {
                                    filter.lessThanEqual("eCpm", ecpm);
                                }
                            }

                        }
                    }

                    //bidTypeList filter
                    List<Integer> bidTypeList = castList(channelId.get("bidTypeList"), Integer.class);
                    if (bidTypeList != null && !bidTypeList.isEmpty()) {
                        List<String> mBidList = new ArrayList<>();
                        for (Integer type : bidTypeList) {
                            // Codes map 0 to s2s, 1 to c2s and 2 to normal, and any other code is
                            // dropped; [1, 5] yields in("biddingType", ["c2s"]). A list holding
                            // only unknown codes still adds an in-clause, with an empty list.
                            if (type == 0) {
                                mBidList.add("s2s");
                            } else if (type == 1) {
                                mBidList.add("c2s");
                            } else if (type == 2) {
                                mBidList.add("normal");
                            }
                        }
                        filter.in("biddingType", mBidList);
                    }
                    // Runs after every entry, the last one included, whether or not that entry
                    // added any clause.
                    filter.or();
                }
                WindMillAd.sharedAds().addFilter(filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each element into a new list, casting it to clazz, and throws ClassCastException at
     * the first mismatch. Null elements pass the cast unchanged. Anything that is not a List, null
     * included, returns null, which callers treat as adding no clause.
     */
    private static <T> List<T> castList(Object obj, Class<T> clazz)
    {
        List<T> result = new ArrayList<T>();
        if(obj instanceof List<?>)
        {
            for (Object o : (List<?>) obj)
            {
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }


    /**
     * Reads every element with getString and returns null rather than a partial list when any read
     * fails, even though the signature declares JSONException.
     */
    public static List<String> convertJsonArrayToList(JSONArray jsonArray) throws JSONException {

        try {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never returns null: an unparsable config yields whatever entries were built before the
     * failure, possibly none. Each top-level element must be a string holding a JSON object. Any
     * other element still produces a map, but with empty channel and eCPM lists and null adn and
     * bid-type lists.
     */
    public static List<HashMap<String, Object>> convertJsonToList(String filterConfig) {

        List<HashMap<String, Object>> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(filterConfig);
            for (int i = 0; i < jsonArray.length(); i++) {

                Object object = jsonArray.get(i);
                HashMap<String, Object> paramsMap = new HashMap<>();

                JSONArray adnArray = null;
                JSONArray channelArray = null;
                JSONArray bidTypeArray = null;
                JSONArray ecpmArray = null;
                if (object instanceof String) {
                    JSONObject jsonObject = new JSONObject((String) object);

                    adnArray = jsonObject.optJSONArray("adnIdList");

                    channelArray = jsonObject.optJSONArray("channelIdList");

                    bidTypeArray = jsonObject.optJSONArray("bidTypeList");

                    ecpmArray = jsonObject.optJSONArray("ecpmList");
                }
                List<String> adnList = null;
                if (adnArray != null) {
                    adnList = convertJsonArrayToList(adnArray);
                }

                // Defaults to an empty list, whereas the adn and bid-type lists stay null. It
                // becomes null if jsonArrayToIntList fails on any element.
                List<Integer> channeIdList = new ArrayList<>();
                if (channelArray != null) {
                    channeIdList = jsonArrayToIntList(channelArray);
                }
                List<Integer> bidTypeList = null;
                if (bidTypeArray != null) {
                    bidTypeList = jsonArrayToIntList(bidTypeArray);
                }
                paramsMap.put("channelIdList", channeIdList);
                paramsMap.put("adnIdList", adnList);
                paramsMap.put("bidTypeList", bidTypeList);

                List<HashMap> ecpmList = new ArrayList<>();
                if (ecpmArray != null) {
                    // Each eCPM item is read as a string and parsed again as a JSON object. An
                    // item that is not an object throws here, and the outer catch drops this entry
                    // and every later one.
                    List<String> ecpmStrings = convertJsonArrayToList(ecpmArray);
                    for (int j = 0; j < ecpmStrings.toArray().length; j ++) {
                        Object ecpmItem = ecpmStrings.get(j);
                        if (ecpmItem instanceof String) {
                            HashMap<String, Object> ecpmMap = new HashMap<>();
                            JSONObject jsonObject = new JSONObject((String) ecpmItem);

                            String operator = jsonObject.optString("operator");
                            // optDouble falls back to 0 when ecpm is missing or cannot be
                            // converted, so every stored ecpm is a Double.
                            double ecpm = jsonObject.optDouble("ecpm", 0);
                            ecpmMap.put("operator", operator);
                            ecpmMap.put("ecpm", ecpm);
                            ecpmList.add(ecpmMap);
                        }

                    }
                }
                paramsMap.put("ecpmList", ecpmList);

                list.add(paramsMap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns null rather than a partial list when any element cannot be read as an int.
     */
    public static List<Integer> jsonArrayToIntList(JSONArray jsonArray) throws JSONException {

        try {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getInt(i));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Performs the same translation as addFilter, but into a new WMAdFilter that is returned
     * rather than registered, and it needs no id. Returns null when the config yields no entries
     * or any step throws.
     */
    public static WMAdFilter setFilter(String filterConfig) throws JSONException {
        try {
            List<HashMap<String, Object>> channelIdList = convertJsonToList(filterConfig);
            Log.e("----","------channelIdList" + channelIdList);
            if (channelIdList != null && !channelIdList.isEmpty()) {
                WMAdFilter filter = new WMAdFilter();
                for (HashMap channelId : channelIdList) {
                    if (channelId == null) {
                        continue;
                    }
                    //单个渠道filter
                    List<Integer> channeIds = castList(channelId.get("channelIdList"), Integer.class);
                    if (channeIds != null && !channeIds.isEmpty()) {
                        List<String> strings = new ArrayList<>();
                        for (Integer channeId : channeIds) {
                            strings.add(String.valueOf(channeId));
                        }
                        filter.in("channelId", strings);
                    }
                    //adn预算filter
                    List<String> adnIds = castList(channelId.get("adnIdList"), String.class);
                    if (adnIds != null && !adnIds.isEmpty()) {
                        filter.in("adnPlacementId", adnIds);
                    }
                    //ecpm filter
                    List<HashMap> ecpmList = castList(channelId.get("ecpmList"), HashMap.class);
                    if (ecpmList != null && !ecpmList.isEmpty()) {
                        for (HashMap hashMap : ecpmList) {
                            if (hashMap == null) continue;
                            Object operator = hashMap.get("operator");
                            Object ecpmObject = hashMap.get("ecpm");
                            String ecpm = null;
                            if (ecpmObject != null && ecpmObject instanceof Double) {
                                ecpm = String.valueOf(ecpmObject);
                            }
                            boolean canUse = false;
                            String[] stringList = {">", "<", ">=", "<="};
                            boolean valid = operator != null && operator instanceof String && Arrays.asList(stringList).contains(operator);
                            if (valid && ecpm != null) {
                                canUse = true;
                            }
                            if (canUse) {
                                if (operator.equals(">")) {
                                    filter.greaterThan("eCpm", ecpm);
                                } else if (operator.equals("<")) {
                                    filter.lessThan("eCpm", ecpm);
                                } else if (operator.equals(">=")) {
                                    filter.greaterThanEqual("eCpm", ecpm);
                                } else if (operator.equals("<=")) {
                                    filter.lessThanEqual("eCpm", ecpm);
                                }
                            }

                        }
                    }

                    //bidTypeList filter
                    List<Integer> bidTypeList = castList(channelId.get("bidTypeList"), Integer.class);
                    if (bidTypeList != null && !bidTypeList.isEmpty()) {
                        List<String> mBidList = new ArrayList<>();
                        for (Integer type : bidTypeList) {
                            if (type == 0) {
                                mBidList.add("s2s");
                            } else if (type == 1) {
                                mBidList.add("c2s");
                            } else if (type == 2) {
                                mBidList.add("normal");
                            }
                        }
                        filter.in("biddingType", mBidList);
                    }
                    filter.or();
                }
                return filter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



}
