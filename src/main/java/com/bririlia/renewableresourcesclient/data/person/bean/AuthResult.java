/*
 * The constructor does all the work in two passes: first the top-level keys, then the '&' pairs of
 * result. It can trim one wrapping quote or brace from each parsed value. Afterwards the six
 * fields are only read through getters.
 */
package com.bririlia.renewableresourcesclient.data.person.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay authV2 call. The SDK answers a map with "resultStatus", "result" and "memo";
 * "result" is a "key=value&key=value" string that holds result_code, auth_code and user_id.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param rawResult      the map authV2 returned
     * @param removeBrackets strip the quotes or braces some SDK versions put around each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all six fields null.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three listed are ignored, and a missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result string, the three parsed fields stay null.
        if (result == null) {
            return;
        }
        // Each pair is matched by prefix. For example, auth_code="A1"&user_id="U2" gives authCode
        // A1 and userId U2 when brackets are removed. A repeated key keeps its last value.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("user_id")) {
                userId = removeBrackets(getValue("user_id=", value), removeBrackets);
            }
        }
    }

    /**
     * Removes at most one leading and one trailing quote or brace, each checked separately, so
     * {abc} and "abc} both become abc. Null or empty input, or remove set to false, returns the
     * string unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"") || str.startsWith("{")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"") || str.endsWith("}")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Drops the header by its length alone, so the value is everything after key=.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
