/*
 * Plain record of one access entry that ties a user id to two string values, with an optional
 * numeric _id. Callers can build it empty and fill it through setters, or use one of two
 * constructors that differ only in whether _id is supplied.
 */
package com.gardetec.tc.bean;

public class OcrAccessRecord {

    /**
     * Starts as null and stays null when the three-argument constructor or the no-argument
     * constructor is used, so a record built without an id has no id until set_id is called.
     */
    private Long _id = null;
    private Long userId;
    private String stmp;
    private String nv;

    public OcrAccessRecord() {
    }

    public OcrAccessRecord(Long _id, Long userId, String stmp, String nv) {
        this._id = _id;
        this.userId = userId;
        this.stmp = stmp;
        this.nv = nv;
    }

    /**
     * Leaves _id at its null default; only the four-argument constructor sets it.
     */
    public OcrAccessRecord(Long userId, String stmp, String nv) {
        this.userId = userId;
        this.stmp = stmp;
        this.nv = nv;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getStmp() {
        return stmp;
    }

    public void setStmp(String stmp) {
        this.stmp = stmp;
    }

    public String getNv() {
        return nv;
    }

    public void setNv(String nv) {
        this.nv = nv;
    }
}
