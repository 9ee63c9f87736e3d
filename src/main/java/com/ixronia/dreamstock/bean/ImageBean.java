package com.ixronia.dreamstock.bean;

/**
 * 上传图片返回json
 */
public class ImageBean {
	public int code; //1.上传成功，3.文件不存在，4.上传文件不是图片,5.上传文件大于2兆,-1.上传失败
	public String msg;
	public String pic;//上传图片路径
	/**
	 * width and height stay 0 unless set, so guard any division by them.
	 */
	public int width;//图片宽
	public int height;//图片高
}
