/*
 * Represents an error question matched only by the pair id and stid in both equals and hashCode.
 */
package com.gardetec.tc.bean.personal;

public class ErrorSubject {
    public  int id;
    public  int stid;
    public  String title;
    public  String context;
    public  String addTime;

    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (o==null)
            return false;
        if (o instanceof ErrorSubject)
        {
            ErrorSubject subject= (ErrorSubject) o;
            if (subject.id ==id&&stid ==subject.stid)
                return true;
            else
                return  false;

        }else
            return  false;
    }

    /**
     * Hash is built from id and stid.
     */
    @Override
    public int hashCode() {
        // Distinct pairs can collide: id 0 with stid 31 and id 1 with stid 0 both hash to 31, and
        // equals still tells them apart.
        return 31 * id + stid;
    }
}
