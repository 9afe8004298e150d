/*
 * Question detail with id, title, text, date and collect status. id has only a setter, and
 * collect_status has only a getter.
 */
package com.gardetec.tc.bean.question;

/**
 * 问题详情
 */
public class QuestionDetail {

    private String id;
    private String title;
    private String context;
    private String addDate;
    private String collect_status;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    /**
     * Raw collect status as a string; its values aren't defined here.
     */
    public String getCollect_status() {
        return collect_status;
    }
}
