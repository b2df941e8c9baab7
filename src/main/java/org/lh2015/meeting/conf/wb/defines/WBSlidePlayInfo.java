/*
 * Holds the slide show state: play state, page-turn mode, auto-turn interval and starting page. A
 * new instance is stopped, turns pages on click, has a 0 ms interval and no start page (null).
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBSlidePlayInfo
{
	/**
	 * 幻灯播放状态
	 */
	public static final int kWBSlideStopState    = 0;
	public static final int kWBSlidePlayingState = 1;
	public static final int kWBSlidePauseState   = 2;
	
	/**
	 * 幻灯播放翻页类型
	 */
	public static final int kWBSlideClickPlay    = 0;   /**< 点击翻页 */
	public static final int kWBSlideAutoPlay     = 1;   /**< 自动翻页 */
	
	/**
	 * 获取幻灯播放自动翻页的事件间隔(单位:ms)
	 */
	public int getAuto_play_interval()
	{
		return this.auto_play_interval;
	}
	
	/**
	 * 获取幻灯的播放状态
	 */
	public int getPlay_state()
	{
		return this.play_state;
	}

	/**
	 * 获取幻灯播放类型
	 */
	public int getPlay_type()
	{
		return this.play_type;
	}

	/**
	 * 获取幻灯播放起始页id
	 */
	public WBID getStart_page_id()
	{
		return this.start_page_id;
	}

	/**
	 * 设置幻灯播放自动翻页的事件间隔(单位:ms)
	 */
	public void setAuto_play_interval(int auto_play_interval)
	{
		this.auto_play_interval = auto_play_interval;
	}

	/**
	 * 设置幻灯的播放状态: 播放|暂停|停止
	 */
	public void setPlay_state(int play_state)
	{
		this.play_state = play_state;
	}

	/**
	 * 设置幻灯播放类型
	 */
	public void setPlay_type(int play_type)
	{
		this.play_type = play_type;
	}

	/**
	 * 设置幻灯播放起始页id
	 */
	public void setStart_page_id(WBID start_page_id)
	{
		this.start_page_id = start_page_id;
	}
	
	/**
	 * Starts at 0 ms; no minimum is enforced here.
	 */
	private int auto_play_interval;
	private int play_state = kWBSlideStopState;
	private int play_type = kWBSlideClickPlay;
	/**
	 * Null until setStart_page_id is called.
	 */
	private WBID start_page_id;
}
