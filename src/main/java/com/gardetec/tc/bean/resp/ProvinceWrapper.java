/*
 * Holds a list of Province items in the field RotationFigure.
 */
package com.gardetec.tc.bean.resp;

import com.gardetec.tc.bean.route.Province;

import java.util.List;

public class ProvinceWrapper {
	public List<Province> RotationFigure;
}
