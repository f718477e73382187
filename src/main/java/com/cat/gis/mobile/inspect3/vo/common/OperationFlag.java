/*
 * The three kinds of change a record can undergo: insert, update, delete.
 */
package com.cat.gis.mobile.inspect3.vo.common;

public enum OperationFlag  {
	INSERT, UPDATE, DELETE;
}
