/*
 * Tagged event posted on the bus; subscribers test isTag and read the data.
 */
package com.gardetec.tc.bean;

/**
 * EventBus 事件：tag 区分事件，data 为携带的数据
 */
public class EvenBusBean {

    private String tag;
    private Object data;

    public EvenBusBean(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public boolean isTag(String tag) {
        // A null argument gives false, and a null stored tag never matches.
        return tag != null && tag.equals(this.tag);
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
