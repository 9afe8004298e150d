/*
 * Invite presenter that only holds an InviteModel and adds no behaviour to BasePresenter.
 */
package com.gardetec.tc.mvp_p.invite;

import com.gardetec.tc.mvp_m.invite.InviteModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_v.invite.IInviteView;

public class InvitePresent extends BasePresenter<IInviteView> {
    InviteModel model = new InviteModel();
}
