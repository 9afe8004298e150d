/*
 * Serializable holder of three strings; it declares no serialVersionUID, so Java computes one from
 * the class shape.
 */
package com.gardetec.tc.bean.question;

import java.io.Serializable;

public class QuestionSubject implements Serializable{

	public String id;
	public String title;
	public String content;
}
