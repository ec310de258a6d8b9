/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

public class Tiezi implements Serializable {

}
