/*
 * Holds a whiteboard zoom setting as a mode from Type plus a value in thousandths. The mode is
 * stored as its ordinal and turned back into a Type on read.
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBScaleValue
{
	/**
	 * 白板比例缩放类型
	 * 
	 * Normal: 默认缩放比例，基本值1000
	 * PageSize: 全显比例
	 * WindowWidth: 全屏宽缩放比例
	 */
	public enum Type
	{
		Normal,
		PageSize,
		WindowWidth
	};
	
	/**
	 * 获取白板比例缩放对象类型
	 */
	public Type getType()
	{
		// The stored ordinal indexes Type.values(), so type must stay within 0 to 2.
		return Type.values()[this.type];
	}
	
	/**
	 * 获取具体缩放值: 单位(1/1000)
	 * 
	 * NOTE: 该缩放值为相对基本默认值：1000
	 */
	public int getValue()
	{
		return this.value;
	}
	
	/**
	 * 设置白板比例缩放对象类型
	 */
	public void setType(Type type)
	{
		this.type = type.ordinal();
	}
	
	public void setValue(int value)
	{
		this.value = value;
	}
	
	/**
	 * Values are in thousandths of the base 1000: 250 is 25 % and 4000 is 400 %, and four steps of
	 * 250 take 1000 to 2000. Nothing in this class clamps value to these bounds.
	 */
	public static final int kWBScaleMaxValue = 4000;
	public static final int kWBScaleMinValue = 250;
	public static final int kWBScaleFactor   = 1000;
	public static final int kWBScaleStep     = 250;
	
	int type = Type.Normal.ordinal();
	int value = kWBScaleFactor;

}
