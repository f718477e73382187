/*
 * Plain holder of one downloaded form definition, without the @Expose marks of the page-facing
 * models. It groups the form's identity (id, name, version, locale) with a header map, a
 * CategoryVO list and a QuestionVO list. Questions are not nested here: each one links to its
 * category by categoryId and to its parent by parentQuestionId.
 */
package com.cat.gis.mobile.inspect3.vo.form;

import java.util.List;
import java.util.Map;

/**
 * A downloaded form definition: the FRM row with its header values, categories and questions.
 */
public class FormVO {

	private String formId;
	private String name;
	/**
	 * A long that is 0 until set; FormListVO carries the same long version.
	 */
	private long version;
	private String locale;
	/**
	 * Maps header keys to their values; null until set.
	 */
	private Map<String, String> header;
	private List<CategoryVO> categories;
	/**
	 * Flat list, so sub questions sit beside their parents instead of inside them.
	 */
	private List<QuestionVO> questions;

	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public Map<String, String> getHeader() {
		return header;
	}
	public void setHeader(Map<String, String> header) {
		this.header = header;
	}
	public List<CategoryVO> getCategories() {
		return categories;
	}
	public void setCategories(List<CategoryVO> categories) {
		this.categories = categories;
	}
	public List<QuestionVO> getQuestions() {
		return questions;
	}
	public void setQuestions(List<QuestionVO> questions) {
		this.questions = questions;
	}
}
