/*
 * Holds one type entry as four strings: an id, a parent type id, an ordering value and a display
 * name. toString returns only the name, so any view that renders the object through toString shows
 * the type name.
 */
package com.alvalor.eschool.mobile.vo;

public class AFLType {
	private String id;
	private String parenttypeid;
	private String ordern0;
	private String typename;

	public AFLType() {
	}

	public AFLType(String id, String parenttypeid, String ordern0,String typename) {
		this.id = id;
		this.parenttypeid = parenttypeid;
		this.ordern0 = ordern0;
		this.typename = typename;
	}

	public String getParenttypeid() {
		return parenttypeid;
	}

	public void setParenttypeid(String parenttypeid) {
		this.parenttypeid = parenttypeid;
	}

	public String getOrdern0() {
		return ordern0;
	}

	public void setOrdern0(String ordern0) {
		this.ordern0 = ordern0;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	@Override
	public String toString() {
		// This returns null for an instance made with the no-arg constructor until setTypename is
		// called.
		return typename;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
