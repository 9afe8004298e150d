/*
 * Wrapper that nests a list of Anti_PostAnswer entries under the field name Data, settable through
 * its constructor.
 */
package com.gardetec.tc.bean.exam;

import java.util.List;

public class Anti_PostAnswerWrapper {

    public List<Anti_PostAnswer> Data;



    public Anti_PostAnswerWrapper() {
    }

    public Anti_PostAnswerWrapper( List<Anti_PostAnswer> data) {
        Data = data;
    }
}
