package com.bririlia.renewableresourcesclient.data.personal;

import java.util.Map;

/**
 * 支付宝授权结果：the program's data.person.bean.AuthResult parses the map authV2 returns
 * (resultStatus, result_code, auth_code, user_id); this name is the one the withdraw screen imports.
 */
public class AuthResult extends com.bririlia.renewableresourcesclient.data.person.bean.AuthResult {

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult, removeBrackets);
    }
}
