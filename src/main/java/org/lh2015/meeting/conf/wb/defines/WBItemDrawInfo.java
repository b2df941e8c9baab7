/*
 * Holds the drawing attributes of one whiteboard item: pen width, colour and style, brush colour
 * and style, arrow type and font, each kept in a plain field with a getter and a setter. Styles
 * and arrow types are plain ints taken from the constant groups below, but the setters store any
 * int without checking it against them. A new instance starts with a solid pen, a solid brush and
 * no arrow, with width and both colours at 0 and no font.
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBItemDrawInfo
{
    // arrow type
    public static final int kWBNoArrow          = 0;
    public static final int kWBSingleArrow      = 1;
    public static final int kWBDoubleArrow      = 2;

    // line style
    public static final int kWBNoPen            = 0;
    public static final int kWBSolidLine        = 1;
    public static final int kWBDashLine         = 2;
    public static final int kWBDotLine          = 3;
    public static final int kWBDashDotLine      = 4;
    public static final int kWBDashDotDotLine   = 5;

    // brush style
    public static final int kWBNoBrush          = 0;
    public static final int kWBSolidPattern     = 1;
    public static final int kWBDense1Pattern    = 2;
    public static final int kWBDense2Pattern    = 3;
    public static final int kWBDense3Pattern    = 4;
    public static final int kWBDense4Pattern    = 5;
    public static final int kWBDense5Pattern    = 6;
    public static final int kWBDense6Pattern    = 7;
    public static final int kWBDense7Pattern    = 8;
    public static final int kWBHorPattern       = 9;
    public static final int kWBVerPattern       = 10;
    public static final int kWBCrossPattern     = 11;
    public static final int kWBBDiagPattern     = 12;
    public static final int kWBFDiagPattern     = 13;
    public static final int kWBDiagCrossPattern = 14;
    public static final int kWBLinearGradientPattern = 15;
    public static final int kWBRadialGradientPattern = 16;
    public static final int kWBConicalGradientPattern = 17;
    public static final int kWBTexturePattern   = 24;

	/**
	 * 获取箭头类型
	 */
	public int getArrowType()
	{
		return arrow_type;
	}
	
	/**
	 * 获取刷子的颜色值
	 */
	public int getBrushColor()
	{
		return brush_color;
	}
	
	/**
	 * 获取刷子的样式
	 */
	public int getBrushStyle()
	{
		return brush_style;
	}
	
	/**
	 * 获取元素的字体对象
	 */
	public WBFont getFont()
	{
		return font;
	}
	
	/**
	 * 获取画笔颜色值
	 */
	public int getPenColor()
	{
		return pen_color;
	}
	
	/**
	 * 获取画笔样式
	 */
	public int getPenStyle()
	{
		return pen_style;
	}
	
	/**
	 * 获取画笔宽度
	 */
	public int getPenWidth()
	{
		return pen_width;
	}
	
	/**
	 * 设置箭头类型
	 */
	public void setArrowType(int arrow_type)
	{
		this.arrow_type = arrow_type;
	}
	
	/**
	 * 设置刷子的颜色值
	 */
	public void setBrushColor(int brush_color)
	{
		this.brush_color = brush_color;
	}
	
	/**
	 * 设置刷子的样式
	 */
	public void setBrushStyle(int brush_style)
	{
		this.brush_style = brush_style;
	}
	
	/**
	 * 设置元素的字体对象
	 */
	public void setFont(WBFont font)
	{
		this.font = font;
	}
	
	/**
	 * 设置画笔颜色值
	 */
	public void setPenColor(int pen_color)
	{
		this.pen_color = pen_color;
	}
	
	/**
	 * 设置画笔样式
	 */
	public void setPenStyle(int pen_style)
	{
		this.pen_style = pen_style;
	}
	
	/**
	 * 设置画笔宽度
	 */
	public void setPenWidth(int pen_width)
	{
		this.pen_width = pen_width;
	}
	
	/**
	 * Starts at 0; this class gives the width no unit and applies no limit.
	 */
	private int pen_width;
	private int pen_color;
	/**
	 * A new item draws with a solid pen and a solid brush until the setters change these styles.
	 */
	private int pen_style = kWBSolidLine;
	private int brush_color;
	private int brush_style = kWBSolidPattern;
	private int arrow_type = kWBNoArrow;
	/**
	 * Stays null until setFont is called, so getFont callers must be ready for null.
	 */
	private WBFont font = null;
}
