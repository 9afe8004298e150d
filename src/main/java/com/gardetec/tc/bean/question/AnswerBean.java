/*
 * Holds the best answer's text in context, readable only through getContext.
 */
package com.gardetec.tc.bean.question;

/**
 * 最佳答案
 */
public class AnswerBean {

    private String context;

    public String getContext() {
        return context;
    }
}
