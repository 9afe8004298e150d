/*
 * Holds two integer ids, two text fields and a selection flag, with no behaviour.
 */
package com.gardetec.tc.bean.question;

public class AskCollectBean {
    public int id,askid;
    public String context,addTime;

    public boolean isSelected;
}
