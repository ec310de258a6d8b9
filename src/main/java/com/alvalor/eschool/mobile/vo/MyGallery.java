/*
 * Serializable summary of one photo album: its id, title, text, add time, public flag, photo
 * count, row count and two image link fields. Each of the nine values is a String stored as given
 * by the constructor or setters, so numeric and flag fields must be parsed by the caller.
 */
package com.alvalor.eschool.mobile.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is computed from the class shape. Changing the fields
 * breaks reading of older serialized copies.
 */
public class MyGallery implements Serializable{
	
	private String rownumber;   //总行数
	private String ispublic;    //是否公开
	private String id;           //相册id
	private String albumtitle;   //相册标题
	private String addtime;      //添加时间
	private String albumcontent; //相册内容
	/**
	 * Held as one String, not as a list like MZSPInfo's image fields. This class does no splitting
	 * of it.
	 */
	private String imglist;      //图片链接
	private String lsimg;        //图片缩略图
	/**
	 * Holds the count as text. For example, "12" must go through Integer.parseInt before it can be
	 * used as a number.
	 */
	private String photonum;     //相册照片数
	public MyGallery() {}
	public MyGallery(String rownumber, String ispublic, String id, String albumtitle, String addtime, String albumcontent, String imglist, String lsimg,  String photonum) {
		super();
		this.rownumber = rownumber;
		this.ispublic = ispublic;
		this.id = id;
		this.albumtitle = albumtitle;
		this.addtime = addtime;
		this.albumcontent = albumcontent;
		this.imglist = imglist;
		this.lsimg = lsimg;
		this.photonum = photonum;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public String getRownumber() {
		return rownumber;
	}
	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}
	public String getIspublic() {
		return ispublic;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setAlbumtitle(String albumtitle) {
		this.albumtitle = albumtitle;
	}
	public String getAlbumtitle() {
		return albumtitle;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getAddtime() {
		return addtime;
	}
	
	public String getPhotonum() {
		return photonum;
	}
	public void setPhotonum(String photonum) {
		this.photonum = photonum;
	}
	public void setAlbumcontent(String albumcontent) {
		this.albumcontent = albumcontent;
	}
	public String getAlbumcontent() {
		return albumcontent;
	}
	public void setImglist(String imglist) {
		this.imglist = imglist;
	}
	public String getImglist() {
		return imglist;
	}
	public void setLsimg(String lsimg) {
		this.lsimg = lsimg;
	}
	public String getLsimg() {
		return lsimg;
	}

}
