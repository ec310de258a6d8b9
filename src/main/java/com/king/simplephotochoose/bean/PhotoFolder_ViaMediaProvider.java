/*
 * Serializable holder for one image folder, with its bucket ID and name, a picture path and a
 * picture count, all kept as strings; toString prints all four fields.
 */
package com.king.simplephotochoose.bean;

import java.io.Serializable;

public class PhotoFolder_ViaMediaProvider implements Serializable{

	public String bucketID;
	public String bucketName;
	public String picPath;
	public String picCount;
	public PhotoFolder_ViaMediaProvider(){
		
	}
	public PhotoFolder_ViaMediaProvider(String bucketID,String bucketName,String picPath,String picCount){
		this.bucketID = bucketID;
		this.bucketName = bucketName;
		this.picPath = picPath;
		this.picCount = picCount;
	}
	@Override
	public String toString() {
		return "PhotoFolder_ViaMediaProvider [bucketID=" + bucketID
				+ ", bucketName=" + bucketName + ", picPath=" + picPath
				+ ", picCount=" + picCount + "]";
	}
	
	
}
