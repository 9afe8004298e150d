/*
 * Wraps a single QuestionDetail in the field AskInfo and adds nothing else.
 */
package com.gardetec.tc.bean.question;

public class DataQuestionDetail {
    public QuestionDetail AskInfo;
}
