/*
 * Holds the whiteboard scene state: the id of the active document, a custom JSON string, a
 * thumbnail view switch and a reserved int. A new scene has no active document or JSON (both
 * null), the thumbnail switch off and reserve at 0. Setters store values as given and parse or
 * check nothing.
 */
package org.lh2015.meeting.conf.wb.defines;

/**
 * 白板场景信息结构 
 *
 */
public final class WBScene
{
	/**
	 * 获取当前活动文档的id码
	 */
	public WBID getActiveDocId()
	{
		return id_active_doc;
	}
	
	/**
	 * 获取自定义JSON格式的信息字符串
	 */
	public String getJsonCustom()
	{
		return json_custom;
	}
	
	/**
	 * 获取场景预留的保留字段
	 */
	public int getReserve()
	{
		return reserve;
	}

	/**
	 * 获取缩略图浏览开关
	 */
	public boolean isShowTumbnailView()
	{
		return show_tumb_view;
	}
	
	/**
	 * 设置当前活动文档的id码
	 */
	public void setActiveDocId(WBID id_active_doc)
	{
		this.id_active_doc = id_active_doc;
	}
	
	/**
	 * 设置自定义JSON格式的信息字符串
	 */
	public void setJsonCustom(String json_custom)
	{
		this.json_custom = json_custom;
	}
	
	/**
	 * 设置场景预留的保留字段
	 */
	public void setReserve(int reserve)
	{
		this.reserve = reserve;
	}
	
	/**
	 * 设置缩略图浏览开关
	 */
	public void setShowTumbnailView(boolean show_tumb_view)
	{
		this.show_tumb_view = show_tumb_view;
	}

	private WBID id_active_doc;
	/**
	 * Kept as raw text; this class never parses or validates the JSON.
	 */
	private String json_custom;
	private boolean show_tumb_view;
	private int reserve;
}
