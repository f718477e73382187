package com.cat.gis.mobile.inspect3.vo.form;

/**
 * An option of a question type or a master data field type, as downloaded before it is stored.
 */
public class OptionVO {

	private String optionId;
	private String text;
	private String color;
	private int sequenceNumber;

	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
}
