/*
 * Represents a collected question whose identity is the pair id and stid. Title, text, time and
 * selection never affect equals or hashCode.
 */
package com.gardetec.tc.bean.personal;

public class CollectSubject {
    public int id;//收藏id
    public int stid;//试题id
    public String title;
    public String context;
    public String addTime;

    public boolean selected;//是否被选中

    @Override
    public boolean equals(Object o) {
        if (o==null)
            return false;
        if (o instanceof CollectSubject)
        {
            CollectSubject subject= (CollectSubject) o;
            if (subject.id ==id&&subject.stid ==stid)
                return true;
            else
                return  false;

        }else
            return  false;

    }

    /**
     * Hash combines id with stid.
     */
    @Override
    public int hashCode() {
        // For id 2 and stid 5 this gives 31*2+5 = 67.
        return 31 * id + stid;
    }
}
