/*
 * Stores one FormDomain as JSON in preferences under a fixed key and reads it back with Gson;
 * whether a stored form is present decides isLoginOut.
 */
package com.zenririo.wifiplus.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenririo.wifiplus.domain.FormDomain;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;

/**
 * 和form相关操作的数据
 * 
 */
public class FormDomainData extends BaseData {
    static {
        fillLogTag(new FormDomainData());
    }

    private static final String CMCC_NOT_LOGINOUT_FORM_KEY = "CMCC_NOT_LOGINOUT_FORM_KEY";

    /**
     * 获取一个移动未退出的FormDomain对象
     */
    public static FormDomain getCmccNotLoginoutForm() {
        FormDomain formDomain = null;
        Gson gson = new Gson();
        String form = PrefUtil.getString(CMCC_NOT_LOGINOUT_FORM_KEY);
        try {
            // Malformed JSON yields null, so callers see no stored form instead of an exception.
            formDomain = gson.fromJson(form, FormDomain.class);
        } catch (JsonSyntaxException e) {
            formDomain = null;
        }
        debugLog("读取的form:" + formDomain);
        return formDomain;

    }

    /**
     * 设置一个未退出的FormDomain对象，如果传入的form无效，则清空保存的form信息
     */
    public static void setCmccNotLoginoutForm(FormDomain form) {
        String formDomainJson = "";
        // A null form, or one with an empty action, saves the empty string, which replaces any
        // form stored before.
        if ((form != null) && AppUtils2.isNotEmpty(form.getAction())) {
            Gson gson = new Gson();
            try {
                formDomainJson = gson.toJson(form);
            } catch (Exception e) {
                formDomainJson = "";
            }
        }
        debugLog("存入的form:" + formDomainJson);
        PrefUtil.putString(CMCC_NOT_LOGINOUT_FORM_KEY, formDomainJson);
    }

    /**
     * 判断是否离线,如果不为空认为没有离线
     */
    public static boolean isLoginOut() {
        FormDomain domain = getCmccNotLoginoutForm();
        debugLog("FormDomain=" + domain);
        // True when nothing stored parses back into a form.
        return domain == null;
    }

}
