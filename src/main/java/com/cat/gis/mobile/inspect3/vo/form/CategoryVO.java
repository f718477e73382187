/*
 * Plain holder of one form category, without Gson annotations; FormVO keeps these in its
 * categories list.
 */
package com.cat.gis.mobile.inspect3.vo.form;

/**
 * A question category of a form definition, stored as a CAT row.
 */
public class CategoryVO {

	/**
	 * Questions point at their category through QuestionVO.categoryId, which should match this id.
	 */
	private String categoryId;
	private String categoryName;
	/**
	 * Primitive int, so it is 0 until set.
	 */
	private int sequenceNumber;

	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
}
