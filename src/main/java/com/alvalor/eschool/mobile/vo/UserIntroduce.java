/*
 * Pairs an int id and a text with a byte array, all stored as given; toString prints the array
 * byte by byte.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;
import java.util.Arrays;

public class UserIntroduce implements Serializable{

	private int id;
	
	private String personIntroduce;
	
	private byte[] blob;

	public UserIntroduce() {
		
	}

	public int getId() {
		return id;
	}

	public UserIntroduce(int id, String personIntroduce, byte[] blob) {
		super();
		this.id = id;
		this.personIntroduce = personIntroduce;
		this.blob = blob;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPersonIntroduce() {
		return personIntroduce;
	}

	public void setPersonIntroduce(String personIntroduce) {
		this.personIntroduce = personIntroduce;
	}

	public byte[] getBlob() {
		return blob;
	}

	public void setBlob(byte[] blob) {
		this.blob = blob;
	}

	@Override
	public String toString() {
		// Arrays.toString lists each byte as a signed decimal, so {1, -2} gives blob=[1, -2], and
		// a null array prints null.
		return "UserIntroduce [id=" + id + ", personIntroduce="
				+ personIntroduce + ", blob=" + Arrays.toString(blob) + "]";
	}

	
	
	
	

}
