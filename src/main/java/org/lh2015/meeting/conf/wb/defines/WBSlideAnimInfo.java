/*
 * Tracks animation playback on a page as a count of slices and the index of the slice now playing.
 * Both start at 0, and the setters do not hold the index below the count.
 */
package org.lh2015.meeting.conf.wb.defines;

public final class WBSlideAnimInfo
{
	/**
	 * 获取动画播放的裁片数
	 */
	public int getAnimationSlideNums()
	{
		return dyn_slide_nums;
	}
	
	/**
	 * 获取当前播放的动画裁片索引: 0 ~ (nums - 1)
	 */
	public int getCurrentAnimationSlide()
	{
		return cur_anim_slide;
	}

	/**
	 * 设置动画播放的裁片数
	 */
	public void setAnimationSlideNums(int dyn_slide_nums)
	{
		this.dyn_slide_nums = dyn_slide_nums;
	}
	
	/**
	 * 设置当前播放的动画裁片索引
	 */
	public void setCurrentAnimationSlide(int cur_anim_slide)
	{
		this.cur_anim_slide = cur_anim_slide;
	}

	/**
	 * Starts at 0, the first slice.
	 */
	private int cur_anim_slide;
	private int dyn_slide_nums;
}
