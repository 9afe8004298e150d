/*
 * Converts recognition settings stored in SharedPreferences into a parameter map. Each key is read
 * according to the list it sits in: string, integer or boolean. The constructor fills those lists
 * and prepares a sample directory, trying a folder on shared external storage first and falling
 * back to the app's own external files folder.
 */
package com.gardetec.tc.speek;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import com.white.commonlib.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 识别的API 参数Bean,与SDK无关
 */
public class CommonRecogParams {
    protected ArrayList<String> stringParams = new ArrayList<String>(); // SharedPreference中String key
    protected ArrayList<String> intParams = new ArrayList<String>(); // SharedPreference中int key
    protected ArrayList<String> boolParams = new ArrayList<String>(); // SharedPreference中boolean key

    protected String samplePath;
    private static final String TAG = "CommonRecogParams";

    public CommonRecogParams(Activity context) {
        stringParams.addAll(Arrays.asList("vad", "infile"));
        intParams.addAll(Arrays.asList("pid", "vad.endpoint-timeout"));
        boolParams.addAll(Arrays.asList("accept-audio-data", "accept-audio-volume"));
        initSamplePath(context);
    }

    protected void initSamplePath(Activity context) {
        String sampleDirPath = Environment.getExternalStorageDirectory().toString() + "/baiduASR";
        samplePath = sampleDirPath;
        // If the shared folder cannot be made, the app-specific one is tried. If both fail,
        // construction aborts with a RuntimeException.
        if (!FileUtils.makeDir(samplePath)) {
            samplePath = context.getApplication().getExternalFilesDir("baiduASR").getAbsolutePath();
            if (!FileUtils.makeDir(samplePath)) {
                throw new RuntimeException("创建临时目录失败 :" + samplePath);
            }
        }
    }

    /**
     * 解析SharedPreference中所有数据， 转换成SDK可以接受格式。
     *
     * @param sp SharedPreferences
     */
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String,Object> params = new HashMap<String,Object>();
        parseParamArr(sp, params);
        return params;
    }

    private void parseParamArr(SharedPreferences sp, Map<String, Object> params) {
        for (String item : stringParams) {
            if (sp.contains(item)) {
                // Only the text before the first comma is kept, trimmed, so "abc , def" becomes
                // "abc". Empty results are left out of the map.
                String temp = sp.getString(item, "").replaceAll(",.*", "").trim();
                if ( null != temp  && !"".equals(temp)) {
                    params.put(item, temp);
                }
            }
        }
        for (String item : intParams) {
            if (sp.contains(item)) {
                // Integer keys are stored as strings and parsed after the same trimming, so
                // "800,x" gives 800. Non-numeric text throws NumberFormatException.
                String temp = sp.getString(item, "").replaceAll(",.*", "").trim();
                if ( null != temp  && !"".equals(temp)) {
                    params.put(item, Integer.parseInt(temp));
                }
            }
        }
        for (String item : boolParams) {
            if (sp.contains(item)) {
                boolean tmp = sp.getBoolean(item, false);
                // False booleans are left out, except accept-audio-volume, which is written
                // whether it is true or false.
                if(!tmp && !item.equals("accept-audio-volume")){
                    continue;
                }
                params.put(item, tmp);
            }
        }

    }

}
