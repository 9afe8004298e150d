/*
 * Holds one key/value answer entry, with a helper that builds the key.
 */
package com.gardetec.tc.bean.exam;

public class Anti_PostAnswer {


    public String key;
    public String value;

    /**
     * tid 2 or 3 gives "itemMyAns_2_5" for sort 5; any other tid appends result, e.g. tid 1, sort
     * 4, result 1 gives "itemMyAns_1_4_1".
     */
    public String buildKey(int tid, int sort, int result) {
        if (tid == 2) {
            return "itemMyAns" + "_" + tid + "_" + sort;
        } else if (tid == 3) {
            return "itemMyAns" + "_" + tid + "_" + sort;
        } else {// 其他类型的键还带 result
            return "itemMyAns" + "_" + tid + "_" + sort + "_" + result;
        }
    }


}
