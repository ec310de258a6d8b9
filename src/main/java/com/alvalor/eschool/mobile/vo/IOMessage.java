/*
 * Represents one short message with its sender, receiver, read and delete flags, and its text. It
 * can travel through both Java serialization and an Android Parcel. On the Parcel path,
 * writeToParcel writes the fourteen fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR links the two when the platform rebuilds an object. To add
 * a field, write it and read it at the same position in both methods, or every later field shifts.
 */
package com.alvalor.eschool.mobile.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IOMessage implements Serializable,Parcelable {
	/**
	 * 在离校短信中的-vo
	 */
	private static final long serialVersionUID = 1L;
	private String messageid;//短信标识符
	private String sendid;	//发件人标识符
	private String sendname;//发件人姓名
	private String content;//短信内容
	private String submittime;//发送时间
	private String receid;//收件人标识符
	private String recename;//收件人姓名
	/**
	 * Read flag kept as text, so compare it with equals against "0" or "1".
	 */
	private String isread;//是否读取（0未读，1已读）
	private String isdel;//发件人删除标识符
	private String serialNumber;
	private String id;//唯一标识符
	private String colsource;
	private String studentid;
	/**
	 * Separate from content: no code here copies content into it, so it holds only what a caller
	 * passes to the constructor or sets.
	 */
	private String msgcontent;//需要传给	MessageContentActivity 的短信内容 = content
	
	/**
	 * Leaves every field null until setters fill them.
	 */
	public IOMessage() {
		super();

	}
	public IOMessage(String messageid, String sendid, String sendname,
			String content, String submittime, String receid, String recename,
			String isread, String isdel, String serialNumber, String id,
			String colsource, String studentid, String msgcontent) {
		super();
		this.messageid = messageid;
		this.sendid = sendid;
		this.sendname = sendname;
		this.content = content;
		this.submittime = submittime;
		this.receid = receid;
		this.recename = recename;
		this.isread = isread;
		this.isdel = isdel;
		this.serialNumber = serialNumber;
		this.id = id;
		this.colsource = colsource;
		this.studentid = studentid;
		this.msgcontent = msgcontent;
	}
	
	/**
	 * Reads the fourteen strings in exactly the order writeToParcel wrote them. A read out of
	 * place shifts every later value: swapping the first two reads, for example, would put the
	 * sender id into messageid.
	 */
	public IOMessage(Parcel parcel){
		this.messageid = parcel.readString();
		this.sendid = parcel.readString();
		this.sendname = parcel.readString();
		this.content = parcel.readString();
		this.submittime = parcel.readString();
		this.receid = parcel.readString();
		this.recename = parcel.readString();
		this.isread = parcel.readString();
		this.isdel = parcel.readString();
		this.serialNumber = parcel.readString();
		this.id = parcel.readString();
		this.colsource = parcel.readString();
		this.studentid = parcel.readString();
		this.msgcontent = parcel.readString();
	}
	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors inside the parcel.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor. Null fields are written as
		// null and come back as null.
		dest.writeString(messageid);
		dest.writeString(sendid);
		dest.writeString(sendname);
		dest.writeString(content);
		dest.writeString(submittime);
		dest.writeString(receid);
		dest.writeString(recename);
		dest.writeString(isread);
		dest.writeString(isdel);
		dest.writeString(serialNumber);
		dest.writeString(id);
		dest.writeString(colsource);
		dest.writeString(studentid);
		dest.writeString(msgcontent);
	}
	
	/**
	 * Android looks up this field by name to recreate IOMessage objects from a Parcel, so it must
	 * stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<IOMessage> CREATOR = new Creator<IOMessage>() {
		
		@Override
		public IOMessage[] newArray(int size) {
			
			// Allocates an empty typed array of the requested size for the platform when it
			// unpacks arrays of messages.
			return new IOMessage[size];
		}
		
		@Override
		public IOMessage createFromParcel(Parcel source) {
			
			return new IOMessage(source);
		}
	};

	/**
	 * Returns the same CREATOR instance through a static accessor.
	 */
	public static Parcelable.Creator<IOMessage> getCreator() {
		return CREATOR;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public String getSendid() {
		return sendid;
	}
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}
	public String getSendname() {
		return sendname;
	}
	public void setSendname(String sendname) {
		this.sendname = sendname;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSubmittime() {
		return submittime;
	}
	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}
	public String getReceid() {
		return receid;
	}
	public void setReceid(String receid) {
		this.receid = receid;
	}
	public String getRecename() {
		return recename;
	}
	public void setRecename(String recename) {
		this.recename = recename;
	}
	public String getIsread() {
		return isread;
	}
	public void setIsread(String isread) {
		this.isread = isread;
	}
	public String getIsdel() {
		return isdel;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getColsource() {
		return colsource;
	}
	public void setColsource(String colsource) {
		this.colsource = colsource;
	}
	public String getStudentid() {
		return studentid;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public String getMsgcontent() {
		return msgcontent;
	}
	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}

	
}
