/*
 * Holds the width, height and page count used for a blank document, all starting at 0. The fields
 * are package-private, so classes in this package can read and write them without the accessors.
 */
package org.lh2015.meeting.conf.wb.defines;

/**
 * 空白文档参数
 *
 */
public final class WbDocSetting
{
	/**
	 * 获取空白文档高度
	 */
	public int getNullDocHeight()
	{
		return nullDocHeight;
	}

	/**
	 * 获取插入空白的页数
	 */
	public int getNullDocPages()
	{
		return nullDocPages;
	}

	/**
	 * 获取空白文档宽度
	 */
	public int getNullDocWidth()
	{
		return nullDocWidth;
	}

	/**
	 * 设置空白文档高度
	 */
	public void setNullDocHeight(int nullDocHeight)
	{
		this.nullDocHeight = nullDocHeight;
	}

	/**
	 * 设置插入空白的页数
	 */
	public void setNullDocPages(int nullDocPages)
	{
		this.nullDocPages = nullDocPages;
	}

	/**
	 * 设置空白文档宽度
	 */
	public void setNullDocWidth(int nullDocWidth)
	{
		this.nullDocWidth = nullDocWidth;
	}

	/**
	 * No unit or lower limit is set here; all three fields start at 0.
	 */
	int nullDocWidth;   /**< 空白文档宽度 */
	int nullDocHeight;  /**< 空白文档高度 */
	int nullDocPages;   /**< 空白文档页数 */
}
