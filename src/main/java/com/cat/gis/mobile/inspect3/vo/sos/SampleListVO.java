/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.cat.gis.mobile.inspect3.vo.sos;

public class SampleListVO {

}
