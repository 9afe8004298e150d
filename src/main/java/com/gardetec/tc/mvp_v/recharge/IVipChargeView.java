/*
 * View contract for the VIP recharge screen, whose loaded data is a list of MemberPrice entries.
 */
package com.gardetec.tc.mvp_v.recharge;

import com.gardetec.tc.bean.charge.MemberPrice;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface IVipChargeView extends ILoadBaseView<List<MemberPrice>> {//vip充值界面view
}
