/*
 * Identifies a whiteboard item by its WBID and records its current and previous version and
 * operation. equals, hashCode and toString all rely on id alone, so two instances that differ only
 * in version or operation count as one key in hash-based collections and print alike.
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBItemID
{
    /**
     * 判断两个item id是否相同
     * 
     * NOTE: 仅 item id 相同
     */
    @Override
	public boolean equals(Object obj)
	{
		return this.id.equals(((WBItemID) obj).id);
	}
    
	/**
	 * 获取元素id码
	 */
	public WBID getId()
	{
		return id;
	}
	
	/**
	 * 获取元素的当前操作: 新增|修改|删除
	 */
	public String getOper()
	{
		return oper;
	}
	
	/**
	 * 获取元素的前一步操作
	 */
    public String getPrev_oper()
    {
    	return prev_oper;
    }
   
    /**
     * 获取元素前一版本码
     */
	public int getPrev_version()
	{
		return prev_version;
	}

	/**
	 * 获取元素的当前版码
	 */
	public int getVersion()
	{
		return version;
	}

    /**
     * 返回id对象的hashcode值
     */
    @Override
	public int hashCode()
	{
		// Matches equals by hashing id only, so version and operation changes keep a stored key
		// findable; changing id while the object sits in a hash set or map makes it unreachable
		// there.
		return id.hashCode();
	}
	
	/**
	 * 设置元素id码
	 */
	public void setId(WBID id)
	{
		this.id = id;
	}
	
	/**
	 * 设置元素的当前操作
	 */
	public void setOper(String oper)
	{
		this.oper = oper;
	}
	
	/**
	 * 设置元素的前一步操作: 新增|修改删除
	 */
    public void setPrev_oper(String prev_oper)
    {
    	this.prev_oper = prev_oper;
    }

	/**
	 * 设置元素前一版本码
	 */
    public void setPrev_version(int prev_version)
	{
		this.prev_version = prev_version;
	}

    /**
     * 设置元素的当前版码
     */
	public void setVersion(int version)
	{
		this.version = version;
	}

	/**
	 * 打印元素的id
	 */
    @Override
    public String toString()
    {
    	// Only the id is printed; version and operation do not appear in logs.
    	return id.toString();
    }

	/**
	 * Fields are package-private, so other classes in this package may write them directly without
	 * the setters.
	 */
	int version;
	String oper;
	WBID id;
	int prev_version;
	String prev_oper;
}
