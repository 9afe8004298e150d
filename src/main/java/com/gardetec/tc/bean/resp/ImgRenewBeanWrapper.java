/*
 * Holds a list of ImgRenewBean items in the field PhotoNumber.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.ImgRenewBean;

import java.util.List;

public class ImgRenewBeanWrapper {
	// 轮播
	public List<ImgRenewBean> PhotoNumber;
}
