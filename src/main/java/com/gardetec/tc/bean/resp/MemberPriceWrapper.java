/*
 * Holds a list of MemberPrice items in the field member.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.charge.MemberPrice;

import java.util.List;

public class MemberPriceWrapper {
	public List<MemberPrice> member;
}
