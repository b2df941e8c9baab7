/*
 * Holds where a document page is shown, as an android Point plus a flag marking the page as being
 * at its origin. The flag starts true and the Point at (0, 0); the two setters are independent, so
 * setPos does not clear the flag.
 */
package org.lh2015.meeting.conf.wb.defines;

import android.graphics.Point;

public final class WBPageShowPos
{
	/**
	 * 获取文档页面显示的位置
	 */
    public Point getPos()
    {
    	return pos;
    }
    
    /**
     * 获取文档页面显示是否处于默认的位置(0.,0)
     */
	public boolean isZeroPos()
	{
		return is_zero_pos;
	}
	
	/**
	 * 设置文档页面显示的位置
	 */
	public void setPos(Point pos)
	{
		this.pos = pos;
	}

	/**
	 * 设置文档页面显示位置是否恢复原点位置(0, 0)
	 */
	public void setZeroPos(boolean is_zero_pos)
	{
		this.is_zero_pos = is_zero_pos;
	}
	
	/**
	 * getPos hands out this Point itself, so a caller that moves it changes this object's
	 * position.
	 */
	private Point pos = new Point();
	private boolean is_zero_pos = true;
}
