/*
 * Holds one selectable type: its name, id, sort position and checked flag.
 */
package com.gardetec.tc.bean.exam;

public class ExamFastSubjectType {

    public String name;
    public int id;

    public int sort;

    public boolean isChecked;



}
