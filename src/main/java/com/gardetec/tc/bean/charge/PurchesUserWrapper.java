/*
 * Wrapper that nests one PurchesUser under the field name user.
 */
package com.gardetec.tc.bean.charge;

public class PurchesUserWrapper {

    public PurchesUser user;

}
