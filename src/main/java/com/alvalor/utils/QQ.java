/*
 * Plain holder for an id, an account string and a password string.
 */
package com.alvalor.utils;

public class QQ {
  public int id;
  public String accounts;
  public String pass;
}
