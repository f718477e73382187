/*
 * Common Serializable base for value objects; each subclass declares its own serialVersionUID.
 */
package com.cat.gis.mobile.inspect3.vo;

import java.io.Serializable;

public class BaseVO implements Serializable {

    private static final long serialVersionUID = -6433231272099794302L;

}
