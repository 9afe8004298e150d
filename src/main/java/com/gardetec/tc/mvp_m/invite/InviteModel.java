/*
 * Empty model class; every member it has is inherited from BaseModel.
 */
package com.gardetec.tc.mvp_m.invite;

import com.gardetec.tc.mvp_m.BaseModel;

public class InviteModel extends BaseModel {
}
