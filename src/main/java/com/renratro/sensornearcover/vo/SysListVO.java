/*
 * Holds the data for one list row, with four constructors that each fill a different set of
 * fields. Fields a constructor leaves out keep Java defaults: null for objects, 0 for numbers. The
 * adapters in this package read different subsets: name, value and importance for the memory list;
 * name and pss for the fixed menu; name, value, drawable and whiteListApp for the app lists. Most
 * fields are package-private, so code in this package can reach them without the getters.
 */
package com.renratro.sensornearcover.vo;

import android.graphics.drawable.Drawable;

public class SysListVO {

	String rowNum;
	String name;
	String value;
	Drawable drawable;
	int pss;
	int pid;
	String cpu;
	String importance;
	long extCache;
	String appInstallSdCardFlag;
	String whiteListApp;
	/**
	 * Only the four-argument constructor and setColor set this; other constructors leave it 0.
	 */
	private int color;
	
	/**
	 * pss takes whatever int the caller gives; MyAppListadapter passes drawable resource ids
	 * through it.
	 */
	public SysListVO(String name , int pss){
		this.name = name;
		this.pss = pss;
	}
	
	/**
	 * ListCustomAdapter parses value as a decimal kilobyte count and shows importance as text, so
	 * value must be an integer string there.
	 */
	public SysListVO(String name , String value , String importance, int color){
		this.name = name;
		this.value = value;
		this.importance = importance;
		this.color = color;
	}
	
	public SysListVO(int pss , String name , String value ){
		this.pss = pss;
		this.name = name;
		this.value = value;
	}
	/**
	 * The only constructor that sets drawable and whiteListApp, which the app-list adapters read.
	 */
	public SysListVO(String rowNum  ,String name,String value ,Drawable drawable,int pss , int pid,
			String cpu , String importance,long extCache,
			String appInstallSdCardFlag,String whiteListApp) {
		this.rowNum = rowNum;
		this.name = name;
		this.value = value;
		this.drawable = drawable;
		this.pss = pss;
		this.pid = pid;
		this.cpu = cpu;
		this.importance = importance;
		this.extCache = extCache;
		this.appInstallSdCardFlag = appInstallSdCardFlag;
		this.whiteListApp = whiteListApp;
	}

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getPss() {
		return pss;
	}

	public void setPss(int pss) {
		this.pss = pss;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public long getExtCache() {
		return extCache;
	}

	public void setExtCache(long extCache) {
		this.extCache = extCache;
	}

	public String getAppInstallSdCardFlag() {
		return appInstallSdCardFlag;
	}

	public void setAppInstallSdCardFlag(String appInstallSdCardFlag) {
		this.appInstallSdCardFlag = appInstallSdCardFlag;
	}

	public String getWhiteListApp() {
		return whiteListApp;
	}

	public void setWhiteListApp(String whiteListApp) {
		this.whiteListApp = whiteListApp;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	
}
