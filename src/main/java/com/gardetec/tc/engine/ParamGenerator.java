/*
 * Builds request parameter maps. genParam takes caller key/value pairs and adds an app type, a
 * device token, a device model and the user's token. genTemplateParam adds only the first three.
 */
package com.gardetec.tc.engine;

import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.user.StorageUser;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 入参生成器
 */
public class ParamGenerator {


    private BaseActivity baseActivity;


    public ParamGenerator() {
    }

    public ParamGenerator(BaseActivity activity) {
        this.baseActivity = activity;
    }

    /**
     * params are read as alternating key and value, so ("page","1","size","20") gives page=1 and
     * size=20. An odd count makes params[i + 1] throw ArrayIndexOutOfBoundsException. The fixed
     * keys are put afterwards and overwrite caller keys with the same names.
     */
    public Map<String, String> genParam(StorageUser storageUser, String... params) {
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            if (i % 2 == 0) {
                paramMap.put(params[i], params[i + 1]);
            }
        }
        paramMap.put("GlobalAppType", "111");
        paramMap.put("iden", AppUtils.getDeviceToken(AppContext.getContext()));
        paramMap.put("type", AppUtils.getDeviceModel());
        // storageUser must not be null, since its token is read here.
        paramMap.put("token", storageUser.getToken());
        return paramMap;
    }

    public Map<String, String> genTemplateParam() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("GlobalAppType", "111");
        paramMap.put("iden", AppUtils.getDeviceToken(AppContext.getContext()));
        paramMap.put("type", AppUtils.getDeviceModel());
        return paramMap;
    }


}
