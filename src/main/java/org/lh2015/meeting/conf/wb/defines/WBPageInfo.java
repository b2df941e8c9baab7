/*
 * Pairs a page's WBID with its slide animation state; both references start null until set, and
 * the getters return the stored objects themselves, so changes made through them show up here.
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBPageInfo
{
	/**
	 * 获取当前页面id码
	 */
	public WBID getId()
	{
		return id;
	}
	
	/**
	 * 获取动态页面裁片索引
	 */
	public WBSlideAnimInfo getSlideAnimInfo()
	{
		return slide_info;
	}
	
	/**
	 * 设置当前页面id码
	 */
	public void setId(WBID id)
	{
		this.id = id;
	}
	
	/**
	 * 设置动态页面裁片索引
	 */
	public void setSlideAnimInfo(WBSlideAnimInfo slide_info)
	{
		this.slide_info = slide_info;
	}

	private WBID id;
	private WBSlideAnimInfo slide_info;


}
