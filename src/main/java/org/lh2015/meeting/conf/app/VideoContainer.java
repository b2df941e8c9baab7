/*
 * Hosts a set of video tiles and arranges them in one of several layouts: a square grid, L,
 * reverse L, ring, picture-in-picture, strips, A-to-N and an adaptive mix. Each tile is a
 * ViewerEntry wrapping either a viewer created from the QRtcClient or an empty placeholder.
 * Callers apply and return viewers, and changes made with auto sizing call adjustChildSize, which
 * trims children or pads them with placeholders to the count the current layout needs. onMeasure
 * and onLayout then ask getChildrenBounds for one Rect per child, and each bounds method also
 * links every entry to its left, right, top and bottom neighbours. processKeyEvent follows those
 * links to move a fake focus highlight, whose state (mRequestFocus, mCurrentFocusNode) is shared
 * by the focus methods and adjustChildSize.
 */
package org.lh2015.meeting.conf.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lh2015.meeting.utils.KeyEvent;
import org.lh2015.meeting.utils.StrokeTextView;
import org.lh2015.qrtc.QRtcClient;
import org.webrtc.RendererCommon.ScalingType;

public class VideoContainer extends ViewGroup {
	/**
	 * Lower bound, in dp, for the label size computed in setShowTextPosAndFontSize; any smaller
	 * width-derived size is raised to it, which also covers entries measured at width zero before
	 * their first layout.
	 */
	static private int MIN_TEXT_FONT_SIZE = 12;

	/**
	 * 每两个viewer间的分割线的宽度
	 */
	private int mDividerWidth = 1;
	/**
	 * Free布局时,当使用自动分割时,最多支持的可用viewer个数
	 */
	private int nMaxUsefulChildCountWithFree = 36;
	/**
	 * PIP布局时最多支持的孩子个数
	 */
	private int mMaxUsefulChildCountWithPIP = 2;
	/**
	 * A to N 布局时最多支持的孩子个数
	 */
	private int mMaxUsefulChildCountWithAtoN = 6;
	/**
	 * Adaptive Number布局时最多支持的孩子个数
	 */
	private int mMaxUsefulChildCountWithAdaptiveNumbers = 9;
	/**
	 * Standard布局时,默认孩子个数
	 */
	private int mUsefulChildCountWithStandard = 3;
	/**
	 * VideoContainer的 ID
	 */
	private int mId;
	/**
	 * 名称
	 */
	private String mName;
	/**
	 * Factory for every viewer this container creates; the attribute constructor leaves it null,
	 * so setQRtcClient must be called before applyViewer or applyViewerAt on a container inflated
	 * from layout XML.
	 */
	private QRtcClient mQRtcClient;
	/**
	 * Viewer背景图片
	 */
	private final int mBackgroundImage;

	/**
	 * Drives both how many children adjustChildSize keeps and which bounds method
	 * getChildrenBounds uses, so the two stay in step whenever it changes.
	 */
	private LayoutType mLayoutType = LayoutType.Free;
	/**
	 * Free格子分割个数
	 */
	private FreeSplitType mFreeSplitType = FreeSplitType.AutoSplit;
	/**
	 * L模式格子分割个数
	 */
	private LExpandLevel mLExpandLevel = LExpandLevel.ExpandLevel4;
	/**
	 * Ring模式格子分割个数
	 */
	private RingExpandLevel mRingExpandLevel = RingExpandLevel.ExpandLevel1;

	/**
	 * May be null; every notification site checks it first.
	 */
	private OnVideoContainerListener onVideoContainerListener = null;

	/**
	 * Passed to each renderer created afterwards and pushed to existing viewers by
	 * setEnableHardwareScale.
	 */
	private boolean mEnableHardwareScale = false;

	private ScalingType mScalingType = ScalingType.SCALE_ASPECT_BALANCED;

	/**
	 * Opaque black by default; painted on each entry and its inner layouts when the entry is
	 * built, and on each entry's own background again whenever fake focus is hidden or removed.
	 */
	private int mBackgroundColor = 0xFF000000;

	/**
	 * 伪焦点的颜色
	 */
	private int mFocusColor;
	/**
	 * 伪焦点区域的宽度
	 */
	private int mFocusSize;
	/**
	 * Index of the child that holds fake focus, or -1 when none; clamped and moved back past
	 * placeholders by requestFakeFocus and adjustChildSize.
	 */
	private int mCurrentFocusNode;
	/**
	 * Whether fake focus mode is on; hide, show, unfocus, color and size updates, key handling and
	 * getViewByFocusNode return early while it is false, and adjustChildSize only reassigns focus
	 * while it is true.
	 */
	private boolean mRequestFocus;
	/**
	 * 设置显示的字体大小枚举类型
	 *
	 */
	public enum ShowTextFontSizeType {
		/**
		 * The factor each size maps to in setShowTextPosAndFontSize: kSmall 1/4, kMiddle about 1/3
		 * and kBig 1/2 of the tile width, before the division by 5.
		 */
		kSmall(0),	// 很小
		kMiddle(1),	// 中等
		kBig(2);	//很大
		private final int valueInt;
		ShowTextFontSizeType(int nValue) {
			this.valueInt = nValue;
		}
		public int value() {
			return this.valueInt;
		}
		/**
		 * Returns null for any number other than 0, 1 or 2, so callers converting stored integers
		 * must handle that.
		 */
		public static ShowTextFontSizeType valueOf(int nValue){
			switch (nValue){
				case 0:
					return kSmall;
				case 1:
					return kMiddle;
				case 2:
					return kBig;
				default:
					return null;
			}
		}
	};
	/**
	 * Read by each entry's setShowTextPosAndFontSize; the setter refreshes every entry at once.
	 */
	private ShowTextFontSizeType mShowTextFontSizeType;
	/**
	 * 是否显示文本信息
	 */
	private boolean mShowText;

	/**
	 * 信号强度信息
	 */
	static class VoiceSignalView extends View {

		/**
		 * Fill level of the bar; onDraw paints width * level / 9 pixels in green from the left, so
		 * 9 fills the full width and, for a width of 90, level 3 gives a 30 pixel bar.
		 */
		int mLevel = 0;

		public VoiceSignalView(Context context){
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas){
			super.onDraw(canvas);
			Paint paint = new Paint();

			paint.setColor(Color.GREEN);
			paint.setStyle(Style.FILL);

			// Multiplying before dividing keeps precision, and the result truncates, e.g. width
			// 100 and level 4 give 400 / 9 = 44.
			int v = getWidth() * mLevel / 9;

			Rect rect = new Rect(0, 0, v, getHeight());

			canvas.drawRect(rect, paint);
		}

		/**
		 * Skips invalidate when the level is unchanged, so repeated equal updates cause no redraw.
		 */
		public void setSignal(int nLevel){
			if(nLevel == this.mLevel)
				return ;
			this.mLevel = nLevel;
			invalidate();
		}
	}

	/**
	 * 是否显示信号强度
	 */
	private boolean mShowSignal;

	/**
	 * 设置VieWer显示文本
	 * @param viewer Viewer
	 * @param text 显示的文本
	 */
	public void setShowText(QRtcClient.Viewer viewer, String text){
		// Matching is by reference; a viewer not in this container is ignored.
		int nIndex = getIndexOf(viewer);
		if(nIndex < 0)
			return ;
		ViewerEntry viewerEntry = (ViewerEntry) getChildAt(nIndex);
		// getIndexOf(null) matches the first placeholder, so this check keeps a null argument from
		// reaching a placeholder entry.
		if(viewerEntry.viewer == null)
			return ;
		// text must not be null, because the entry compares it with text.equals before storing it.
		viewerEntry.setShowText(text);
	}

	/**
	 * 设置显示字体的大小
	 * @param typeFontSize
	 */
	public void setShowTextFontSizeType(ShowTextFontSizeType typeFontSize) {
		if (mShowTextFontSizeType != typeFontSize) {
			mShowTextFontSizeType = typeFontSize;

			// Recomputes each label with the entry's current size; placeholders and entries
			// without a label return early inside the call.
			for (int i = 0; i < getChildCount(); ++i) {
				ViewerEntry entry = (ViewerEntry)getChildAt(i);
				entry.setShowTextPosAndFontSize(entry.getWidth(), entry.getHeight());
			}
		}
	}

	/**
	 * 设置VioceSignal的系数
	 * @param viewer Viewer
	 * @param nLevel 系数
	 */
	public void setSignal(QRtcClient.Viewer viewer, int nLevel){
		// Same lookup and placeholder guard as setShowText; entries without a signal bar ignore
		// the level.
		int nIndex = getIndexOf(viewer);
		if(nIndex < 0)
			return ;

		ViewerEntry viewerEntry = (ViewerEntry) getChildAt(nIndex);
		if(viewerEntry.viewer == null)
			return ;
		viewerEntry.setSignal(nLevel);
	}

	/**
	 * 开启伪焦点
	 */
	public void requestFakeFocus(){
		// Idempotent: a second call while focus mode is on leaves the current focus untouched.
		if(mRequestFocus)
			return;
		mRequestFocus = true;
		// Starts at the first child only when at least one real viewer exists; otherwise the index
		// stays -1 and focus is placed later by applyViewer or adjustChildSize.
		if(mCurrentFocusNode == -1 && allowFakeFocusNode())
			mCurrentFocusNode = 0;
		if(mCurrentFocusNode >= getChildCount())
			mCurrentFocusNode = getChildCount() - 1;
		// Walks backward past placeholders so focus lands on a real viewer; e.g. children [viewer,
		// placeholder, placeholder] with index 2 end at 0, and if every earlier child is a
		// placeholder the index ends at -1 and nothing is highlighted.
		while (mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			if(viewerEntry.isPlaceholder()){
				mCurrentFocusNode --;
			}else {
				break;
			}
		}
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			viewerEntry.requestFocusNode();
		}
	}

	public void unFakeFocus(){
		if(!mRequestFocus)
			return ;
		mRequestFocus = false;
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			viewerEntry.unFocusNode();
		}
		// Reset so the next requestFakeFocus starts again from the first child.
		mCurrentFocusNode = -1;
	}

	public void hideFakeFocus(){
		// Only the highlight is hidden; the mode and index stay, so showFakeFocus can restore it
		// on the same entry.
		if(!mRequestFocus)
			return ;
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			viewerEntry.hideFocus();
		}
	}

	public void showFakeFocus(){
		if(!mRequestFocus)
			return ;
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			viewerEntry.showFocus();
		}
	}

	/**
	 * 设置伪焦点颜色
	 * @param nColor 颜色
	 */
	public void setFakeFocusColor(int nColor){
		// The color is stored even while focus mode is off, and any later highlight uses it; a
		// hidden highlight picks it up when shown again.
		if(nColor == mFocusColor)
			return ;
		mFocusColor = nColor;
		if(mRequestFocus){
			if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
				ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
				viewerEntry.resetFocusColor();
			}
		}
	}

	/**
	 * 设置伪焦点区域的宽度
	 * @param nSize 宽度
	 */
	public void setFakeFocusSize(int nSize){
		if(nSize == mFocusSize)
			return ;
		mFocusSize = nSize;
		if(mRequestFocus){
			if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
				ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
				viewerEntry.resetFocusSize();
			}
		}
	}

	/**
	 * 处理键盘事件, 方向码: 1002左, 1003右, 1004上, 1005下
	 * @param nKeyCode
	 */
	public void processKeyEvent(int nKeyCode){
		// Neighbours come from the last bounds pass, so the result depends on the layout type and
		// orientation used at the latest measure or layout.
		if(!mRequestFocus)
			return ;
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry currentFocusNode = (ViewerEntry) getChildAt(mCurrentFocusNode);
			// Stays -1 for any key code other than the four directions, and for a direction with
			// no neighbour.
			int nIndex = -1;
			if(nKeyCode == KeyEvent.LE_KEYCODE_DPAD_RIGHT){
				nIndex = currentFocusNode.getRightViewer() == null ? -1 : indexOfChild(currentFocusNode.getRightViewer());
			}else if(nKeyCode == KeyEvent.LE_KEYCODE_DPAD_LEFT){
				nIndex = currentFocusNode.getLeftViewer() == null ? -1 : indexOfChild(currentFocusNode.getLeftViewer());
			}else if(nKeyCode == KeyEvent.LE_KEYCODE_DPAD_DOWN){
				nIndex = currentFocusNode.getBottomViewer() == null ? -1 : indexOfChild(currentFocusNode.getBottomViewer());
			}else if(nKeyCode == KeyEvent.LE_KEYCODE_DPAD_UP){
				nIndex = currentFocusNode.getTopViewer() == null ? -1 : indexOfChild(currentFocusNode.getTopViewer());
			}
			if(nIndex != -1){
				ViewerEntry entry = (ViewerEntry) getChildAt(nIndex);
				// Placeholder neighbours neither take focus nor notify the listener; focus simply
				// stays where it is.
				if(!entry.isPlaceholder()){
					currentFocusNode.unFocusNode();
					mCurrentFocusNode = nIndex;
					entry.requestFocusNode();
				}
			}else {
				// Reached both at a layout edge and for unrecognised key codes, so the listener
				// receives the raw code and can move focus to another container.
				if(onVideoContainerListener != null)
					onVideoContainerListener.onMoveFocusArrivedMargin(this, nKeyCode);
			}
		}
	}

	/**
	 * 获取当前焦点
	 * @return Viewer
	 */
	public QRtcClient.Viewer getViewByFocusNode() {
		// Returns null when focus mode is off or no child holds the index.
		if(!mRequestFocus)
			return null;
		if(mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
			ViewerEntry entry = (ViewerEntry) getChildAt(mCurrentFocusNode);
			return entry.viewer;
		}
		return null;
	}
	/**
	 * 当前是否允许显示伪焦点
	 * @return true 允许
	 *          false 不允许
	 */
	public boolean allowFakeFocusNode(){
		// Counts only real viewers, so a container holding only placeholders refuses fake focus.
		return getValidViewerCount() > 0;
	}

	/**
	 * Inflation constructor: no client, no placeholder image, red focus color and medium labels.
	 */
	public VideoContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mQRtcClient = null;
		mBackgroundImage = 0;
		mFocusColor = Color.RED;
		mFocusSize = 0;
		mCurrentFocusNode = -1;
		mShowTextFontSizeType = ShowTextFontSizeType.kMiddle;
		// Runs with no children in Free AutoSplit mode: the split count is min(36, 0) = 0, the row
		// count is raised to 1, and one placeholder is added, so the container does not start
		// empty.
		adjustChildSize();
	}

	public VideoContainer(Context context,
						  QRtcClient qRtcClient,
						  int nBackgroundImage,
						  ShowTextFontSizeType sfstType) {
		super(context);
		mQRtcClient = qRtcClient;
		mBackgroundImage = nBackgroundImage;
		mFocusColor = Color.RED;
		mFocusSize = 0;
		mCurrentFocusNode = -1;
		mShowTextFontSizeType = sfstType;
		// Same initial sizing as the attribute constructor, yielding one placeholder child.
		adjustChildSize();
	}

	/**
	 * 设置画中画布局最多的孩子个数, 小于等于0时不限制
	 * @param nMaxUsefulChildCount  参数
	 */
	public void setMaxUsefulChildCountWithPIP(final int nMaxUsefulChildCount){
		if(mMaxUsefulChildCountWithPIP == nMaxUsefulChildCount)
			return ;
		mMaxUsefulChildCountWithPIP = nMaxUsefulChildCount;
		// Only resizes when PIP is the active layout; otherwise the new cap takes effect when PIP
		// is next selected and adjustChildSize runs.
		if(this.mLayoutType == LayoutType.PIP){
			adjustChildSize();
		}
	}

	public void setMaxUsefulChildCountWithAtoN(final int nMaxUsefulChildCount){
		if(mMaxUsefulChildCountWithAtoN == nMaxUsefulChildCount)
			return ;
		mMaxUsefulChildCountWithAtoN = nMaxUsefulChildCount;
		if(this.mLayoutType == LayoutType.AToN){
			adjustChildSize();
		}
	}
	/**
	 * 设置AdaptiveNumbers布局的最大有效值,默认为9
	 * @param nMaxUsefulChildCount 参数
	 */
	public void setMaxUsefulChildCountWithAdaptiveNumbers(final int nMaxUsefulChildCount){
		if(mMaxUsefulChildCountWithAdaptiveNumbers == nMaxUsefulChildCount)
			return ;
		mMaxUsefulChildCountWithAdaptiveNumbers = nMaxUsefulChildCount;
		if(this.mLayoutType == LayoutType.AdaptiveNumbers){
			adjustChildSize();
		}
	}
	/**
	 * 设置Standard模式的格子个数,默认为3
	 * @param nMaxUsefulChildCount 参数
	 */
	public void setUsefulChildCountWithStandard(final int nMaxUsefulChildCount){
		if(mUsefulChildCountWithStandard != nMaxUsefulChildCount){
			// The comparison uses the raw argument while the stored value is raised to at least 2,
			// e.g. 1 stores 2 and 5 stores 5.
			mUsefulChildCountWithStandard = Math.max(2, nMaxUsefulChildCount);
			if(this.mLayoutType == LayoutType.Standard){
				adjustChildSize();
			}
		}
	}

	/**
	 * 获取画中画布局的孩子最大个数
	 * @return 画中画布局的孩子最大个数
	 */
	public int getMaxUsefulChildCountWithPIP(){
		return mMaxUsefulChildCountWithPIP;
	}

	public int getMaxUsefulChildCountWithAtoN(){
		return mMaxUsefulChildCountWithAtoN;
	}
	/**
	 * 获取AdaptiveNumbers布局的孩子最大个数
	 * @return AdaptiveNumbers布局的孩子最大个数
	 */
	public int getMaxUsefulChildCountWithAdaptiveNumbers(){
		return mMaxUsefulChildCountWithAdaptiveNumbers;
	}

	public int getUsefulChildCountWithStandard(){
		return mUsefulChildCountWithStandard;
	}

	public enum LayoutType  {
		/**
		 * FiveLeft and FiveRight share the A-to-N arrangement with five tiles, and AdaptiveNumbers
		 * picks among the Two, Free, L and A-to-N arrangements by child count.
		 */
		Free,
		L,
		ReverseL,
		Ring,
		PIP,
		Standard,
		Two,
		ThreeTop,
		ThreeBottom,
		FiveLeft,
		FiveRight,
		AToN,
		AdaptiveNumbers,
	}

	public enum  FreeSplitType{
		/**
		 * value() is the fixed cell count, with AutoSplit as 0 meaning derive the count from the
		 * viewers; SplitMax shares 36 with Split36, so valueOf(36) returns Split36.
		 */
		AutoSplit(0),
		Split1(1),
		Split4(4),
		Split9(9),
		Split16(16),
		Split25(25),
		Split36(36),
		SplitMax(36);

		private final int valueInt;
		FreeSplitType(int nValue) {
			this.valueInt = nValue;
		}
		public int value() {
			return this.valueInt;
		}

		public static FreeSplitType valueOf(int nValue){
			switch (nValue){
				case 0:
					return AutoSplit;
				case 1:
					return Split1;
				case 4:
					return Split4;
				case 9:
					return Split9;
				case 16:
					return Split16;
				case 25:
					return Split25;
				case 36:
					return Split36;
				default:
					return null;
			}
		}
	}

	public enum LExpandLevel{
		/**
		 * Each value is the tile cap for L and ReverseL; all are even because those layouts use 2
		 * * COX tiles.
		 */
		ExpandLevel1(6),
		ExpandLevel2(8),
		ExpandLevel3(10),
		ExpandLevel4(12);

		private final int valueInt;
		LExpandLevel(int nValue) {
			this.valueInt = nValue;
		}
		public int value() {
			return this.valueInt;
		}

		public static LExpandLevel valueOf(int nValue){
			switch (nValue){
				case 6:
					return ExpandLevel1;
				case 8:
					return ExpandLevel2;
				case 10:
					return ExpandLevel3;
				case 12:
					return ExpandLevel4;
				default:
					return null;
			}
		}
	}

	public enum RingExpandLevel{
		/**
		 * Each value caps the tile count used to pick the ring's side, e.g. 10 counted tiles under
		 * ExpandLevel1 give side max(4, ceil(10 / 4) + 1) = 4.
		 */
		ExpandLevel1(13),
		ExpandLevel2(17),
		ExpandLevel3(21);

		private final int valueInt;
		RingExpandLevel(int nValue) {
			this.valueInt = nValue;
		}
		public int value() {
			return this.valueInt;
		}

		public static RingExpandLevel valueOf(int nValue){
			switch (nValue){
				case 13:
					return ExpandLevel1;
				case 17:
					return ExpandLevel2;
				case 21:
					return ExpandLevel3;
				default:
					return null;
			}
		}
	}

	/**
	 * onChildViewerRemoved fires from doRemoveViewer for real viewers dropped while trimming or
	 * replacing children; onChildViewerClientRemoved fires from returnViewer; onFocusAgainShow
	 * fires when an entry newly gains focus in applyViewer or adjustChildSize;
	 * onMoveFocusArrivedMargin fires from processKeyEvent when no neighbour exists.
	 */
	public interface OnVideoContainerListener {
		/**
		 * 移除孩子监听
		 * @param container container
		 * @param viewer viewer
		 */
		void onChildViewerRemoved(VideoContainer container, QRtcClient.Viewer viewer);

		/**
		 * 移除孩子监听
		 * @param container container
		 * @param viewer viewer
		 */
		void onChildViewerClientRemoved(VideoContainer container, QRtcClient.Viewer viewer);

		/**
		 * 将focus轮询显示
		 * @param container container
		 */
		void onFocusAgainShow(VideoContainer container);

		/**
		 * 移动到边界位置的监听
		 * @param container container
		 * @param nKeycode key code
		 */
		void onMoveFocusArrivedMargin(VideoContainer container, int nKeycode);
	}

	/**
	 * viewer容器,用于存放viewer布局
	 */
	class ViewerEntry extends FrameLayout {
		/**
		 * Created by enableShowText and null while the label is off; placeholders never get one.
		 */
		StrokeTextView textView = null;
		/**
		 * Green level bar inserted at the top of linearLayout; null while signal display is off.
		 */
		VoiceSignalView signalView = null;
		/**
		 * Null marks a placeholder, as isPlaceholder reports; being final, a slot only changes
		 * kind by replacing the whole entry.
		 */
		final QRtcClient.Viewer viewer;
		/**
		 * Placeholder constructor: no viewer and no inner layout, so focus margins fall on the
		 * optional centred background image.
		 */
		@SuppressLint("UseCompatLoadingForDrawables")
		public ViewerEntry(Context context) {
			super(context);
			viewer = null;
			hasFocus = false;
			hideFocus = false;
			leftViewer = null;
			rightViewer = null;
			topViewer = null;
			bottomViewer = null;
			linearLayout = null;
			setBackgroundColor(mBackgroundColor);
			if(mBackgroundImage != 0){
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageDrawable(getResources().getDrawable(mBackgroundImage));
				this.imageView = imageView;
				addView(this.imageView);
			}else {
				this.imageView = null;
			}
		}
		/**
		 * Image constructor: a viewer from createVideoViewer() with no renderer host, and an image
		 * that fills the weighted frame; the label is switched on here, and the applying method
		 * then applies the container's own text setting.
		 */
		public ViewerEntry(Context context,
						   QRtcClient qRtcClient,
						   int nBackgroundImage){
			super(context);
			hasFocus = false;
			hideFocus = false;
			leftViewer = null;
			rightViewer = null;
			topViewer = null;
			bottomViewer = null;
			setBackgroundColor(mBackgroundColor);
			linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout.setBackgroundColor(mBackgroundColor);
			addView(linearLayout);
			FrameLayout layout = new FrameLayout(context);
			layout.setBackgroundColor(mBackgroundColor);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1.0F;
			layout.setLayoutParams(layoutParams);
			linearLayout.addView(layout);
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if(nBackgroundImage != 0){
				imageView.setImageDrawable(getResources().getDrawable(nBackgroundImage));
			}
			this.imageView = imageView;
			layout.addView(this.imageView);

			viewer = qRtcClient.createVideoViewer();

			enableShowText(true);
		}
		/**
		 * Renderer constructor: the innermost centred layout is handed to createVideoViewer with
		 * the scaling and hardware options, so video appears inside the weighted frame.
		 */
		public ViewerEntry(Context context, QRtcClient qRtcClient, final ScalingType scalingType, boolean enableHardwareScale) {
			super(context);
			imageView = null;
			hasFocus = false;
			hideFocus = false;
			leftViewer = null;
			rightViewer = null;
			topViewer = null;
			bottomViewer = null;
			setBackgroundColor(mBackgroundColor);
			linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout.setBackgroundColor(mBackgroundColor);
			addView(linearLayout);
			FrameLayout layout = new FrameLayout(context);
			layout.setBackgroundColor(mBackgroundColor);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1.0F;
			layout.setLayoutParams(layoutParams);
			linearLayout.addView(layout);

			// This local shadows the field, which keeps the outer vertical layout for focus
			// margins and the signal bar; only the inner one reaches the viewer.
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setBackgroundColor(mBackgroundColor);
			layout.addView(linearLayout);

			viewer = qRtcClient.createVideoViewer(scalingType, enableHardwareScale, linearLayout);
		}
		/**
		 * Outer vertical layout; null only for placeholders, which is how setShowFocusLayout
		 * chooses between it and imageView.
		 */
		final LinearLayout linearLayout;
		/**
		 * In the image constructor always an ImageView, even with no drawable; null for renderer
		 * entries, which is why changeImage skips them.
		 */
		final View imageView;
		/**
		 * hasFocus marks ownership of fake focus and hideFocus a temporary hide while ownership
		 * stays; each method below checks both before touching the background.
		 */
		boolean hasFocus;
		boolean hideFocus;
		/**
		 * Neighbour links written by the bounds method of the current layout on every measure and
		 * layout pass; processKeyEvent reads them.
		 */
		ViewerEntry leftViewer;
		ViewerEntry rightViewer;
		ViewerEntry topViewer;
		ViewerEntry bottomViewer;

		/**
		 * Last text set, kept so a label created later by enableShowText starts with it.
		 */
		String showText;
		/**
		 * Set by applyViewerAt; reverseRemoveChildViewers drops fixed entries only after every
		 * non-fixed one.
		 */
		boolean fixed;
		boolean isPlaceholder(){
			return viewer == null;
		}
		/**
		 * Restores the normal background and removes the margins but keeps hasFocus, so showFocus
		 * can bring the frame back.
		 */
		void hideFocus(){
			if(!hasFocus)
				return ;
			if(hideFocus)
				return ;
			hideFocus = true;
			setBackgroundColor(mBackgroundColor);
			setHideFocusLayout();
		}
		void showFocus(){
			if(!hasFocus)
				return ;
			if(!hideFocus)
				return ;
			hideFocus = false;
			setBackgroundColor(mFocusColor);
			setShowFocusLayout();
		}
		/**
		 * Idempotent; also clears any earlier hide so the frame is visible at once.
		 */
		void requestFocusNode(){
			if(hasFocus)
				return;
			hasFocus = true;
			hideFocus = false;
			setBackgroundColor(mFocusColor);
			setShowFocusLayout();
		}
		/**
		 * Clears both flags, so a later request starts with a visible frame.
		 */
		void unFocusNode(){
			if(!hasFocus)
				return ;
			hasFocus = false;
			hideFocus = false;
			setBackgroundColor(mBackgroundColor);
			setHideFocusLayout();
		}
		/**
		 * Skipped while hidden, since showFocus paints the current mFocusColor anyway.
		 */
		void resetFocusColor(){
			if(!hasFocus)
				return ;
			if(hideFocus)
				return ;
			setBackgroundColor(mFocusColor);
		}
		void resetFocusSize(){
			if(!hasFocus)
				return ;
			if(hideFocus)
				return ;
			setShowFocusLayout();
		}
		/**
		 * A margin of mFocusSize around the inner content exposes the entry's own background as
		 * the frame, e.g. 4 gives a 4 pixel border; for entries with an inner layout a size of 0
		 * leaves the recoloured background fully covered.
		 */
		void setShowFocusLayout(){
			if(linearLayout != null){
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				p.setMargins(mFocusSize, mFocusSize, mFocusSize, mFocusSize);
				linearLayout.setLayoutParams(p);
			}else if(imageView != null){
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.gravity = Gravity.CENTER;
				p.setMargins(mFocusSize, mFocusSize, mFocusSize, mFocusSize);
				imageView.setLayoutParams(p);
			}
		}
		void setHideFocusLayout(){
			if(linearLayout != null){
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				p.setMargins(0, 0, 0, 0);
				linearLayout.setLayoutParams(p);
			}else if(imageView != null){
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.gravity = Gravity.CENTER;
				p.setMargins(0, 0, 0, 0);
				imageView.setLayoutParams(p);
			}
		}
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);

			// Refreshes the label only when the bounds changed, keeping the font size tied to the
			// tile width.
			if(changed)
				setShowTextPosAndFontSize(r - l, b - t);
		}

		ViewerEntry getLeftViewer() {
			return leftViewer;
		}
		ViewerEntry getRightViewer() {
			return rightViewer;
		}
		void setLeftViewer(ViewerEntry leftViewer) {
			this.leftViewer = leftViewer;
		}
		void setRightViewer(ViewerEntry rightViewer) {
			this.rightViewer = rightViewer;
		}
		ViewerEntry getTopViewer() {
			return topViewer;
		}
		ViewerEntry getBottomViewer() {
			return bottomViewer;
		}
		void setTopViewer(ViewerEntry topViewer) {
			this.topViewer = topViewer;
		}
		void setBottomViewer(ViewerEntry bottomViewer) {
			this.bottomViewer = bottomViewer;
		}
		boolean isHasFocus() {
			return hasFocus;
		}

		/**
		 * 设置显示文本信息
		 * @param text
		 */
		void setShowText(String text){
			// Unchanged text is not set again.
			if(text.equals(this.showText))
				return ;
			this.showText = text;
			if(textView != null){
				textView.setText(this.showText);
			}
		}

		void setSignal(int nLevel){
			if(signalView != null){
				signalView.setSignal(nLevel);
			}
		}

		/**
		 * 调整显示文本的大小和位置
		 * @param width 宽度
		 * @param height 高度
		 */
		public void setShowTextPosAndFontSize(int width, int height) {
			// Entries without a label, including all placeholders, have nothing to place.
			if(textView == null)
				return ;

			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// A non-empty viewer puts the label 12 pixels from the top-left; otherwise it is
			// centred horizontally two thirds down, computed in integers, e.g. height 100 gives
			// 100 / 3 * 2 = 66.
			if (!viewer.isEmpty()) {
				p.setMargins(12, 12, 0, 0);
			} else {
				p.gravity = Gravity.CENTER_HORIZONTAL;
				p.setMargins(0, height/3*2, 0, 0);
			}
			textView.setLayoutParams(p);

			double k = 0.333333;
			if (mShowTextFontSizeType == ShowTextFontSizeType.kSmall) {
				k = 1/4.0;
			} else if (mShowTextFontSizeType == ShowTextFontSizeType.kBig) {
				k = 1/2.0;
			}
			// The pixel size is a fifth of the width times the factor, rounded, then converted to
			// dp with rounding; e.g. width 600 at kMiddle gives 40 px, and at density 2 that is 20
			// dp.
			int pixelSize = (int) (width*k/5.0 + 0.5);
			int dpSize = (int) (pixelSize/getContext().getResources().getDisplayMetrics().density + 0.5F);
			// Small tiles, e.g. width 150 at kSmall giving 8 px and 4 dp at density 2, are raised
			// to 12 dp.
			if (dpSize < MIN_TEXT_FONT_SIZE) {
				dpSize = MIN_TEXT_FONT_SIZE;
			}

			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize);
		}

		void enableShowText(boolean enable){
			// Placeholders never show a label.
			if(viewer == null)
				return ;
			// Asking an empty viewer to hide its label is ignored, so such entries keep it.
			if(viewer.isEmpty() && !enable)
				return ;
			if(enable == true && textView != null)
				return ;
			if(enable == false && textView == null)
				return ;
			if(enable){
				textView = new StrokeTextView(getContext());
				// Placed before it is added; if the width is still 0 the minimum size applies
				// until a changed onLayout recomputes it with the real size.
				setShowTextPosAndFontSize(getWidth(), getHeight());
				textView.setTextColor(Color.WHITE);
				textView.setMaxLines(1);
				if (showText != null) {
					textView.setText(showText);
				}
				addView(textView);
			}else {
				removeView(textView);
				textView = null;
			}
		}

		void enableShowSignal(boolean enable){
			// Relies on linearLayout, which placeholders lack; the container only calls this for
			// real viewers.
			if(enable == true && signalView != null)
				return ;
			if(enable == false && signalView == null)
				return ;

			if(enable){
				signalView = new VoiceSignalView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The bar is 4 pixels high; index 0 puts it above the weighted video frame, which
				// shrinks by that much.
				params.height = 4;
				signalView.setBackgroundColor(0xFF000000);
				signalView.setLayoutParams(params);
				linearLayout.addView(signalView, 0);
			}else {
				linearLayout.removeView(signalView);
				signalView = null;
			}
		}

		void changeImage(int nResource){
			// Placeholders are skipped, and renderer entries have no image view, so only
			// image-constructor entries change.
			if(viewer == null)
				return ;
			if(imageView == null)
				return ;
			((ImageView)imageView).setImageDrawable(getResources().getDrawable(nResource));
		}
	}
	/**
	 * public 方法,调整viewer的位置和大小
	 */
	public void layout(){
		// Resizes the child list for the current layout before asking for measure and layout,
		// unlike requestLayout alone.
		adjustChildSize();
		requestLayout();
	}

	/**
	 * Viewer监听
	 * @param onVideoContainerListener viewer监听
	 */
	public void setOnVideoContainerListener(OnVideoContainerListener onVideoContainerListener) {
		this.onVideoContainerListener = onVideoContainerListener;
	}

	/**
	 *
	 * @return 返回viewer 个数
	 */
	public int getValidViewerCount(){
		// Linear scan on each call, skipping placeholders.
		int nCnt = 0;
		for (int i = 0; i < getChildCount(); i++) {
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if (!entry.isPlaceholder()) {
				nCnt++;
			}
		}
		return nCnt;
	}

	/**
	 *  获得位置为nIndex的viewer
	 * @return 返回单个viewer
	 */
	public QRtcClient.Viewer getViewerAt(int nIndex) {
		// Returns null both for an index out of range and for a placeholder slot.
		if ((nIndex < 0) || (nIndex >= getChildCount())) {
			return null;
		}
		return ((ViewerEntry)getChildAt(nIndex)).viewer;
	}

	/**
	 *  获得所有有效的viewer
	 * @return  返回所有viewer列表
	 */
	public List<QRtcClient.Viewer> getValidViewers() {
		// Keeps child order, so index i of the list is not child index i when placeholders sit
		// between viewers.
		List<QRtcClient.Viewer> viewers = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if (!entry.isPlaceholder()){
				viewers.add(entry.viewer);
			}
				
		}
		return viewers;
	}

	/**
	 * 申请一个viewer, 优先占用第一个空闲的位置
	 *
	 * @param bImage  标识是否设置背景图片,值为true:设置,否则,不设置
	 * @param nImage  背景图片资源, 若bImage 为false时,不需要设置
	 * @param autoMatchSize 值为true标识,container中子view的位置和大小会根据layout_type调整,否则不调整
	 * @return 返回viewer
	 */
	public QRtcClient.Viewer applyViewer(boolean bImage, int nImage, boolean autoMatchSize){
		// Fills the first placeholder found, so gaps between viewers are reused before anything is
		// appended.
		for (int i = 0; i < getChildCount(); i++) {
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(entry.isPlaceholder()){
				// The placeholder is disposed and removed, with no listener call since it holds no
				// viewer, and the new entry is inserted at the same index, so the child count is
				// unchanged and autoMatchSize is not consulted in this branch.
				doRemoveViewer(i);
				if(bImage == false){
					entry = new ViewerEntry(getContext(), mQRtcClient, mScalingType, mEnableHardwareScale);
				}else {
					entry = new ViewerEntry(getContext(), mQRtcClient, nImage);
				}
				entry.enableShowText(mShowText);
				entry.enableShowSignal(mShowSignal);
				// While focus mode is on, the new viewer takes focus if its slot was the focused
				// index, or if nothing held focus; the listener then learns that focus is visible
				// again.
				if(mRequestFocus){
					if(i == mCurrentFocusNode){
						if(!entry.isHasFocus()){
							entry.requestFocusNode();
							if(onVideoContainerListener != null){
								onVideoContainerListener.onFocusAgainShow(this);
							}
						}
					}else {
						if(mCurrentFocusNode == -1){
							mCurrentFocusNode = i;
							if(!entry.isHasFocus()){
								entry.requestFocusNode();
								if(onVideoContainerListener != null){
									onVideoContainerListener.onFocusAgainShow(this);
								}
							}
						}
					}
				}
				addView(entry, i);
				return entry.viewer;
			}
		}
		// No free slot: the entry is appended without a focus update here; callers can check
		// canAddMoreChildViewer first, since with autoMatchSize adjustChildSize trims extra tiles
		// from the back, which can dispose the entry just added.
		ViewerEntry entry;
		if(bImage == false){
			entry = new ViewerEntry(getContext(), mQRtcClient, mScalingType, mEnableHardwareScale);
		}else {
			entry = new ViewerEntry(getContext(), mQRtcClient, nImage);
		}
		entry.enableShowText(mShowText);
		entry.enableShowSignal(mShowSignal);
		addView(entry);
		if(autoMatchSize){
			adjustChildSize();
		}
		return entry.viewer;
	}

	/**
	 * 在指定位置申请一个viewer
	 *
	 * @param bImage 标识是否设置背景图片, 值为true:设置,否则,不设置
	 * @param nImage 背景图片资源, 若bImage 为false时,不需要设置
	 * @param autoMatchSize 值为true标识,container中子view的位置和大小会根据layout_type调整,否则不调整
	 * @return viewer
	 */
	public QRtcClient.Viewer applyViewerAt(int index, boolean bImage, int nImage, boolean autoMatchSize){
		// Non-fixed variant of the method below.
		return applyViewerAt(index, false, bImage, nImage, autoMatchSize);
	}

	/**
	 * 在指定位置申请一个viewer
	 *
	 * @param bFixed fixed属性
	 * @param bImage 标识是否设置背景图片, 值为true:设置,否则,不设置
	 * @param nImage 背景图片资源, 若bImage 为false时,不需要设置
	 * @param autoMatchSize 值为true标识,container中子view的位置和大小会根据layout_type调整,否则不调整
	 * @return viewer
	 */
	public QRtcClient.Viewer applyViewerAt(int index, boolean bFixed, boolean bImage, int nImage, boolean autoMatchSize){
		ViewerEntry entry;
		// An index at or below the child count inserts at that index; a placeholder already there
		// is replaced, while a real viewer there is shifted one place later.
		if(index <= getChildCount()){
			if(index < getChildCount()){
				ViewerEntry viewerEntry = (ViewerEntry) getChildAt(index);
				if(viewerEntry.isPlaceholder()){
					doRemoveViewer(index);
				}
			}
			if(bImage == false){
				entry = new ViewerEntry(getContext(), mQRtcClient, mScalingType, mEnableHardwareScale);
			}else{
				entry = new ViewerEntry(getContext(), mQRtcClient, nImage);
			}
			entry.fixed = bFixed;
			entry.enableShowText(mShowText);
			entry.enableShowSignal(mShowSignal);
			addView(entry, index);
		}else {
			if(bImage == false){
				entry = new ViewerEntry(getContext(), mQRtcClient, mScalingType, mEnableHardwareScale);
			}else {
				entry = new ViewerEntry(getContext(), mQRtcClient, nImage);
			}
			entry.enableShowText(mShowText);
			entry.enableShowSignal(mShowSignal);
			entry.fixed = bFixed;
			expandToSize(index);
			addView(entry);
		}
		// Unlike applyViewer, focus is only reassigned here when autoMatchSize runs
		// adjustChildSize.
		QRtcClient.Viewer viewer = entry.viewer;
		if(autoMatchSize)
			adjustChildSize();
		return viewer;
	}

	/**
	 * 设置背景图片
	 * @param viewer viewer
	 * @param resource resource
	 */
	public void changeViewerShowImage(QRtcClient.Viewer viewer, int resource) {
		// Unknown viewers are ignored; the entry itself skips placeholders and entries without an
		// image view.
		int nIndex = getIndexOf(viewer);
		if(nIndex < 0)
			return ;

		ViewerEntry viewerEntry = (ViewerEntry) getChildAt(nIndex);
		viewerEntry.changeImage(resource);
	}

	private void expandToSize(int toNumber){
		// Non-positive differences add nothing, so the method only grows the list.
		int inc = toNumber - getChildCount();
		for(int i = 0; i < inc; ++i){
			addView(new ViewerEntry(getContext()), -1);
		}
	}

	/**
	 * 返回viewer的index, 若不存在，返回-1
	 * @param viewer viewer
	 * @return viewer的index, 若不存在，返回-1
	 */
	public int getIndexOf(QRtcClient.Viewer viewer) {
		// Compares references; a null argument returns the first placeholder's index.
		for(int i = 0; i < getChildCount(); ++i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(entry.viewer == viewer)
				return i;
		}
		return -1;
	}

	/**
	 * 删除viewer，并执行 dispose 操作
	 * 并调整container中子view的位置和大小
	 *
	 * @param viewer viewer
	 */
	public void returnViewer(QRtcClient.Viewer viewer){
		returnViewer(viewer, true);
	}

	/**
	 * 删除viewer，并执行 dispose 操作
	 * 通过autoMatchSize设置container中子view的位置和大小的调整情况
	 *
	 * @param viewer viewer
	 * @param autoMatchSize 值为true标识,container中子view的位置和大小会根据layout_type调整,否则不调整
	 */
	public void returnViewer(QRtcClient.Viewer viewer, boolean autoMatchSize){
		// Unknown viewers are ignored; a null argument matches the first placeholder, which is
		// then removed.
		int index = getIndexOf(viewer);
		if(index < 0)
			return ;
		ViewerEntry entry = (ViewerEntry)getChildAt(index);
		if(entry.viewer != null){
			entry.viewer.dispose();
		}
		// The entry is removed outright rather than left as a placeholder; with autoMatchSize,
		// adjustChildSize then pads fixed-size layouts back with placeholders.
		entry.removeAllViews();
		removeViewAt(index);
		if(autoMatchSize)
			adjustChildSize();
		// Sent after disposal and any resizing, through onChildViewerClientRemoved rather than
		// onChildViewerRemoved, so listeners can tell a caller's return from trimming.
		if(onVideoContainerListener != null){
			onVideoContainerListener.onChildViewerClientRemoved(this, viewer);
		}
	}

	/**
	 * 是否显示信号强度
	 * @param enabled
	 */
	public void enableShowSignal(boolean enabled){
	
		// The flag also applies to entries created later; placeholders are skipped because they
		// have no layout to hold the bar.
		if(enabled == mShowSignal)
			return ;
		mShowSignal = enabled;
		for(int i = 0; i < getChildCount(); ++i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(!entry.isPlaceholder()){
				entry.enableShowSignal(mShowSignal);
			}
		}
	}
	
	/**
	 * 是否显示文本信息
	 * @param enabled 参数
	 */
	public void enableShowText(boolean enabled){
		// Same pattern for labels; new entries pick up mShowText when applied.
		if(enabled == mShowText)
			return ;
		mShowText = enabled;
		for(int i = 0; i < getChildCount(); ++i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(!entry.isPlaceholder()){
				entry.enableShowText(mShowText);
			}
		}
	}

	/**
	 * 获取video 硬件开关指示，true表示硬件加速
	 * @return true/false
	 */
	public boolean isEnableHardwareScale(){
		return this.mEnableHardwareScale;
	}
	/**
	 * 设置video硬件加速开关
	 * @param enableHardwareScale true表示开启硬件加速
	 *                            false表示关闭硬件加速
	 */
	public void setEnableHardwareScale(final boolean enableHardwareScale){
		// Updates existing viewers; later entries receive the value at construction.
		if(mEnableHardwareScale != enableHardwareScale){
			mEnableHardwareScale = enableHardwareScale;
			for(int i = 0 ; i < getChildCount(); ++i){
				QRtcClient.Viewer viewer = ((ViewerEntry)getChildAt(i)).viewer;
				if(viewer != null){
					viewer.setEnableHardwareScaler(mEnableHardwareScale);
				}
			}
		}
	}

	public void clear(){
		// Disposes every viewer and removes all children with no listener calls; mRequestFocus is
		// left as is and no placeholder is added, so the container can hold zero children until
		// the next resize.
		for(int i = 0; i < getChildCount(); ++i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(entry.viewer != null){
				entry.viewer.dispose();
			}
		}

		removeAllViews();
		mCurrentFocusNode = -1;
	}

	/**
	 * 交换两个veiwer位置
	 * @param viewer1 viewer 1
	 * @param viewer2 viewe 2
	 */
	public void swapViewer(QRtcClient.Viewer viewer1, QRtcClient.Viewer viewer2) {
		int nIndex1 = getIndexOf(viewer1);
		if (nIndex1 < 0)
		{
			return ;
		}

		int nIndex2 = getIndexOf(viewer2);
		if (nIndex2 < 0)
		{
			return ;
		}

		ViewerEntry viewerEntry1 = (ViewerEntry) getChildAt(nIndex1);
		ViewerEntry viewerEntry2 = (ViewerEntry) getChildAt(nIndex2);
		// Removing the higher index first keeps the lower one valid, and inserting at the lower
		// index first restores the higher one; e.g. indexes 1 and 3 remove 3 then 1, add the
		// second entry at 1 and the first at 3.
		if (nIndex1 < nIndex2)
		{
			removeViewAt(nIndex2);
			removeViewAt(nIndex1);
			addView(viewerEntry2, nIndex1);
			addView(viewerEntry1, nIndex2);
		}
		else
		{
			removeViewAt(nIndex1);
			removeViewAt(nIndex2);
			addView(viewerEntry1, nIndex2);
			addView(viewerEntry2, nIndex1);
		}

		// Neighbour links and bounds follow on the next pass; the child count is unchanged, so
		// adjustChildSize is not needed.
		requestLayout();
	}

	public boolean contains(QRtcClient.Viewer viewer){
		for(int i = 0; i < getChildCount(); ++i){
			ViewerEntry viewerEntry = (ViewerEntry)getChildAt(i);
			if(viewerEntry.viewer == viewer)
				return true;
		}
		return false;
	}

	public void setLayoutType(LayoutType layoutType){
		 if(layoutType == null)
			 return ;
		 if(layoutType == this.mLayoutType)
			 return ;
		 this.mLayoutType = layoutType;
		 // adjustChildSize may add or remove children, which already requests layout, so an
		 // explicit requestLayout is only issued when the count stayed the same.
		 final int nChildCount = getChildCount();
		 adjustChildSize();
		 if(nChildCount == getChildCount())
		 	requestLayout();
	}

	public LayoutType getLayoutType(){
		return mLayoutType;
	}

	public void setLExpandLevel(LExpandLevel level){
		if(level == null)
			return ;
		if(level == this.mLExpandLevel)
			return ;
		this.mLExpandLevel = level;
		// Level changes only resize while an L-shaped layout is active; otherwise they apply at
		// the next switch.
		if(this.mLayoutType == LayoutType.L || this.mLayoutType == LayoutType.ReverseL){
			adjustChildSize();
		}
	}

	LExpandLevel getLExpandLevel(){
		return mLExpandLevel;
	}

	public void setRingExpandLevel(RingExpandLevel level){
		if(level == null)
			return ;
		if(level == this.mRingExpandLevel)
			return ;
		this.mRingExpandLevel = level;
		if(this.mLayoutType == LayoutType.Ring){
			adjustChildSize();
		}
	}

	RingExpandLevel getRingExpandLevel(){
		return mRingExpandLevel;
	}

	public int getMaxUsefulChildCountWithFree() {
		return nMaxUsefulChildCountWithFree;
	}

	/**
	 * 设置Free模式,默认最可行的子Viewer个数,默认为36, 范围为: [1, 36]
	 * @param nMaxUsefulChildCountWithFree 参数
	 */
	public void setMaxUsefulChildCountWithFree(int nMaxUsefulChildCountWithFree) {
		// Clamped to 1..36, e.g. 50 becomes 36 and 0 becomes 1; unlike the other cap setters it
		// resizes whatever layout is active.
		final int nMaxUseChildCount = Math.max(1, Math.min(nMaxUsefulChildCountWithFree, FreeSplitType.SplitMax.value()));
		if(this.nMaxUsefulChildCountWithFree == nMaxUseChildCount){
			return ;
		}
		this.nMaxUsefulChildCountWithFree = nMaxUseChildCount;
		adjustChildSize();
	}

	public FreeSplitType getFreeSplitType() {
		return this.mFreeSplitType;
	}

	/**
	 * 设置Free模式的所要分成的格子
	 * 注意,值改变时会自动调用adjustChildSize方法
	 * @param mFreeSplitType FreeSplitType
	 */
	public void setFreeSplitType(FreeSplitType mFreeSplitType) {
		if(mFreeSplitType == null)
			return ;
		if(this.mFreeSplitType == mFreeSplitType)
			return ;
		this.mFreeSplitType = mFreeSplitType;
		// Resizes at once, whatever the current layout type.
		adjustChildSize();
	}

	/**
	 * 是否还能添加viewer
	 * @return true：有效viewer个数小于当前布局的最大容量
	 * false:已达到当前布局的最大容量
	 */
	public boolean canAddMoreChildViewer(){
		// Compares real viewers only, so placeholders do not count against the capacity.
		return (getValidViewerCount() < getMaxCapacity());
	}

	public int getMaxCapacity(){
		if(mLayoutType == LayoutType.Two){
			return 2;
		}else if(mLayoutType == LayoutType.ThreeTop || mLayoutType == LayoutType.ThreeBottom) {
			return 3;
		}else if(mLayoutType == LayoutType.FiveLeft || mLayoutType == LayoutType.FiveRight) {
			return 5;
		}else if(mLayoutType == LayoutType.AToN) {
			// A-to-N reports unlimited when its cap is 1 or less.
			return mMaxUsefulChildCountWithAtoN > 1 ? mMaxUsefulChildCountWithAtoN: Integer.MAX_VALUE;
		}else if(mLayoutType == LayoutType.Free) {
			// Free reports the AutoSplit cap, or the fixed cell count of any other split type.
			return mFreeSplitType == FreeSplitType.AutoSplit ? nMaxUsefulChildCountWithFree : mFreeSplitType.value();
		}else if(mLayoutType == LayoutType.PIP) {
			return mMaxUsefulChildCountWithPIP > 0 ?  mMaxUsefulChildCountWithPIP : Integer.MAX_VALUE;
		}else if(mLayoutType == LayoutType.L || mLayoutType == LayoutType.ReverseL){
			return mLExpandLevel.value();
		}else if(mLayoutType == LayoutType.Ring){
			return mRingExpandLevel.value();
		}else if(mLayoutType == LayoutType.Standard){
			return mUsefulChildCountWithStandard;
		}else if(mLayoutType == LayoutType.AdaptiveNumbers){
			return mMaxUsefulChildCountWithAdaptiveNumbers;
		}
		return 0;
	}

	public void setName(String strName) {
		mName = strName;
	}

	public String getName() {
		return mName;
	}

	public void setId(int nId) {
		this.mId = nId;
	}

	public int getId() {
		return this.mId;
	}

	public void setQRtcClient(QRtcClient client){
		// Only viewers created afterwards use the new client; existing ones keep theirs.
		this.mQRtcClient = client;
	}

	public ScalingType getScalingType(){
		return mScalingType;
	}

	public void setScalingType(final ScalingType scalingType){
		if(scalingType == null)
			return ;
		if(scalingType == this.mScalingType)
			return ;
		// Existing viewers are updated here; placeholders have no viewer and are skipped.
		this.mScalingType = scalingType;
		for(int i = 0; i < getChildCount(); ++i){
			QRtcClient.Viewer viewer = ((ViewerEntry)getChildAt(i)).viewer;
			if(viewer != null){
				viewer.setScalingType(mScalingType);
			}
		}
	}
	
	/**
	 * 设置视频渲染的背景色
	 * @param nColor 色值
	 */
	public void setViewerBackgroundColor(final int nColor){
		if(nColor != this.mBackgroundColor){
			this.mBackgroundColor = nColor;
			for(int i = 0 ; i < getChildCount(); ++i){
				// Repaints each entry's own background only; inner layouts keep the color they
				// were built with.
				getChildAt(i).setBackgroundColor(mBackgroundColor);
			}	
		}
	}

	/**
	 * 设定viewer的排列位置
	 * @param viewer 指定viewer
	 * @param position 位置索引
	 * @param autoLayout 是否执行自动布局 true/false
	 */
	public void setViewerIndex(QRtcClient.Viewer viewer, int position, boolean autoLayout) {
		int oldPosition = getIndexOf(viewer);

		if(oldPosition < 0)
			return ;

		if (position == oldPosition)
			return;

		ViewerEntry entry = (ViewerEntry)getChildAt(oldPosition);
		// The entry is removed first, so position counts in the list without it.
		removeViewAt(oldPosition);
		// Positions beyond the list are padded with placeholders before inserting; e.g. with 3
		// children, moving index 0 to 5 leaves 2, pads to 6, and the insert makes 7 with the entry
		// at 5.
		if (position > getChildCount()) {
			expandToSize(position+1);
		}
		addView(entry, position);
		if (autoLayout) {
			adjustChildSize();
		}
	}

	public QRtcClient.Viewer getViewByPosition(double x, double y) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// x and y are in dp, converted to pixels with rounding to compare with window coordinates.
		int px = (int) (x * metrics.density + 0.5);
		int py = (int) (y * metrics.density + 0.5);

		int width = 0, height =0;
		int[] location = new int[2];
		// Searching from the last child means a later child wins where tiles overlap, as PIP
		// thumbnails do over child 0; edges count as inside, and a placeholder hit returns null.
		for (int i=getChildCount()-1; i>=0; i--) {
			width = getChildAt(i).getWidth();
			height = getChildAt(i).getHeight();
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			getChildAt(i).getLocationInWindow(location);

			if (px >= location[0] && px <= location[0]+width && py >= location[1] && py <= location[1]+height)
				return entry.viewer;
		}

		return null;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sets this view's size; children then get exact layout params from the
		// computed rects before measureChildren, so each child measures to its tile size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(getChildCount() > 0){
			final int parentLeft = 0;
			final int parentRight = MeasureSpec.getSize(widthMeasureSpec);
			final int parentTop = 0;
			final int parentBottom = MeasureSpec.getSize(heightMeasureSpec);
			// Bounds start at 0,0 because the bounds methods only use the width and height.
			Rect []bounds = getChildrenBounds(parentLeft, parentTop, parentRight, parentBottom);
			if(bounds != null){
				for(int i = 0; i < bounds.length; ++i){
					Rect rect = bounds[i];
					getChildAt(i)
							.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
				}
			}
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(getChildCount() == 0)
			return ;
		// The bounds methods use only r - l and b - t and start at 0, so rects come out relative
		// to this container, as child layout expects.
		final int parentLeft = l;
		final int parentRight = r;
		final int parentTop = t;
		final int parentBottom = b;
		Rect []bounds = getChildrenBounds(parentLeft, parentTop, parentRight, parentBottom);
		if(bounds != null){
			for(int i = 0; i < bounds.length; ++i){
				Rect rect = bounds[i];
				getChildAt(i)
						.layout(rect.left, rect.top, rect.right, rect.bottom);
			}
		}
	}
	private void adjustChildSize(){
		if(mLayoutType != LayoutType.Free){
			if(mLayoutType == LayoutType.Standard){
				// Standard keeps exactly the configured number of tiles.
				reverseRemoveChildViewers(getChildCount() - mUsefulChildCountWithStandard);
				expandToSize(mUsefulChildCountWithStandard);
			}else if(mLayoutType == LayoutType.L || mLayoutType == LayoutType.ReverseL){
				final int nExpandSize = getChildCount();
				// The L count is the children up to the last real viewer, capped at the level,
				// rounded up to even and at least 6; e.g. 9 children with 2 trailing placeholders
				// at level 12 give min(7, 12) = 7, ceil(3.5) = 4, and 8 tiles, so one is removed.
				final int nUserValidChildCount = Math.max(3, (int)Math.ceil((Math.min(nExpandSize - getTailingPlaceholderChildCount(),
						mLExpandLevel.value())) / 2.0)) * 2;
				reverseRemoveChildViewers(nExpandSize - nUserValidChildCount);
				expandToSize(nUserValidChildCount);
			}else if(mLayoutType == LayoutType.Ring){
				final int nExpandSize = getChildCount();
				// The ring side is max(4, ceil(used / 4) + 1) with used capped at the level, and
				// the tile count is the side's perimeter plus one centre; e.g. 10 used gives side
				// 4 and 4*2 + 2*2 + 1 = 13 tiles, and 17 used under ExpandLevel2 gives side 6 and
				// 21 tiles.
				final int nUseValidChildCount = Math.max(4, (int)Math.ceil((Math.min(nExpandSize - getTailingPlaceholderChildCount(),
						mRingExpandLevel.value())) / 2.0 / 2.0) + 1);
				final int nRealExpandSize = nUseValidChildCount * 2 + (nUseValidChildCount - 2 ) * 2 + 1;
				reverseRemoveChildViewers(nExpandSize - nRealExpandSize);
				expandToSize(nRealExpandSize);
			}else if(mLayoutType == LayoutType.Two){
				// Two keeps exactly two tiles.
				reverseRemoveChildViewers(getChildCount() - 2);
				expandToSize(2);

			}else if(mLayoutType == LayoutType.PIP){
				int maxUsefulChiLDCount;
				// Without a cap every placeholder is removed; with a cap, also any tile past it,
				// e.g. cap 2 with [A, B, C, placeholder] removes the placeholder and then C,
				// leaving [A, B].
				if(mMaxUsefulChildCountWithPIP <= 0)
					maxUsefulChiLDCount = getChildCount() - getValidViewerCount();
				else
					maxUsefulChiLDCount = Math.max(getChildCount() - getValidViewerCount(), getChildCount() - mMaxUsefulChildCountWithPIP);
				reverseRemoveChildViewers(maxUsefulChiLDCount);
				maxUsefulChiLDCount = getValidViewerCount();
				// At least one tile stays so child 0 can fill the area.
				expandToSize(Math.max(1, maxUsefulChiLDCount));
			}else if(mLayoutType == LayoutType.AToN || mLayoutType == LayoutType.FiveLeft ||
					mLayoutType == LayoutType.FiveRight){
				int maxUsefulChiLDCount = 4;
				if(mLayoutType == LayoutType.FiveLeft || mLayoutType == LayoutType.FiveRight) {
					// Five layouts drop trailing placeholders, or enough from the back to get down
					// to five, whichever is more, then pad to five.
					reverseRemoveChildViewers(Math.max(getTailingPlaceholderChildCount(), getChildCount() - 5));
				}else {
					if(mMaxUsefulChildCountWithAtoN > 1){
						// Keeps at most the cap and then pads up to the cap, or to the current
						// count if more remain.
						reverseRemoveChildViewers(Math.max(getTailingPlaceholderChildCount(), getChildCount() - mMaxUsefulChildCountWithAtoN));
						maxUsefulChiLDCount = Math.max(mMaxUsefulChildCountWithAtoN - 1, getChildCount()  - 1);
					}else {
						// 不做控制
						reverseRemoveChildViewers(getTailingPlaceholderChildCount());
						// Without a cap the A-to-N layout keeps every real viewer and at least
						// five tiles.
						maxUsefulChiLDCount = Math.max(4, getChildCount()  - 1);
					}
				}
				expandToSize(maxUsefulChiLDCount + 1);
			} else if (mLayoutType == LayoutType.AdaptiveNumbers) {
				// AdaptiveNumbers drops placeholders and any tiles over its cap, keeping at least
				// one.
				reverseRemoveChildViewers(Math.max(getChildCount() - getValidViewerCount(), getChildCount() - mMaxUsefulChildCountWithAdaptiveNumbers));
				int maxUsefulChiLDCount = getChildCount();
				expandToSize(Math.max(1, maxUsefulChiLDCount));
			} else {
				// ThreeTop and ThreeBottom reach this branch, which disposes all viewers and
				// empties the container.
				clear();
			}
		}else{
			final int nExpandSize = getChildCount();
			final int nSplitType;
			// A fixed split type uses its own cell count; AutoSplit counts children up to the last
			// real viewer, capped at nMaxUsefulChildCountWithFree.
			if(mFreeSplitType != FreeSplitType.AutoSplit){
				nSplitType = mFreeSplitType.value();
			}else {
				final int nUseChildCount = Math.min(nMaxUsefulChildCountWithFree, nExpandSize - getTailingPlaceholderChildCount());
				nSplitType = nUseChildCount;
			}
			// The count is rounded up to a square grid, e.g. 5 viewers give 3 rows and 9 tiles,
			// while Split4 with 6 viewers keeps 4 tiles and drops 2 from the back.
			int nRowCount = Math.max(1,(int )Math.ceil(Math.sqrt(nSplitType)));
			int nUserValidChildCount = nRowCount * nRowCount;
			reverseRemoveChildViewers(nExpandSize - nUserValidChildCount);
			expandToSize(nUserValidChildCount);
		}
		// 切换focus
		// 当前是否启用伪焦点
		if(mRequestFocus){
			// The index is clamped into range and walked back past placeholders, then only that
			// child keeps the highlight and all others lose it.
			if(mCurrentFocusNode < 0)
				mCurrentFocusNode = 0;
			// 大于最后一个
			if(mCurrentFocusNode >= getChildCount()){
				mCurrentFocusNode = getChildCount() - 1;
			}
			while (mCurrentFocusNode >= 0 && mCurrentFocusNode < getChildCount()){
				ViewerEntry viewerEntry = (ViewerEntry) getChildAt(mCurrentFocusNode);
				if(viewerEntry.isPlaceholder()){
					-- mCurrentFocusNode;
				}else {
					break;
				}
			}
			// The listener hears only when the chosen child did not already have focus, so
			// resizing without moving focus stays silent.
			for(int i = 0; i < getChildCount(); ++i){
				ViewerEntry viewerEntry = (ViewerEntry) getChildAt(i);
				if(i == mCurrentFocusNode){
					boolean bNotify = false;
					if(!viewerEntry.isHasFocus()){
						viewerEntry.requestFocusNode();
						bNotify = true;
					}
					if(bNotify){
						if(onVideoContainerListener != null){
							onVideoContainerListener.onFocusAgainShow(this);
						}
					}
				}else {
					viewerEntry.unFocusNode();
				}
			}

		}
	}

	/**
	 * 末尾连续占位viewer的个数
	 */
	private int getTailingPlaceholderChildCount(){
		// Counts only the contiguous run at the end; a placeholder before the last real viewer is
		// not counted.
		int c = 0;
		for(int i = getChildCount() - 1; i >= 0; --i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(!entry.isPlaceholder())
				break;
			++c;
		}
		return c;
	}

	private void removeLeadingPlaceholderChildViewers(int n){
		// Collects the first n placeholders scanning from the front, including ones between real
		// viewers, not only a contiguous leading run.
		List<Integer> removeIndexes = new ArrayList<>();
		int c = 0;
		for(int i = 0; i < getChildCount() && c < n; ++i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(entry.isPlaceholder()){
				removeIndexes.add(i);
				++c;
			}
		}
		// 从后往前删除, 避免前面的删除使后面的索引失效
		for(int k = removeIndexes.size() - 1; k >= 0; --k){
			doRemoveViewer(removeIndexes.get(k));
		}
	}

	private void removeTrailingPlaceholderChildViewers(int n){
		List<Integer> removeIndexes = new ArrayList<>();
		int c = 0;
		// Stops at the first real viewer from the end; indexes are gathered in descending order,
		// so removing them in list order keeps the rest valid.
		for(int i = getChildCount() - 1; i >= 0 && c < n; --i, ++c){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(entry.isPlaceholder()){
				removeIndexes.add(i);
			}else
				break;
		}
		for(Integer idx : removeIndexes){
			doRemoveViewer(idx);
		}
	}

	/**
	 * Removes rc children in this order: trailing placeholders, then placeholders from the front,
	 * then non-fixed entries from the back, and only after that fixed entries from the back. A zero or
	 * negative rc removes nothing. Each index list is removed in descending order, so every removal
	 * leaves the remaining indexes valid.
	 */
	private void reverseRemoveChildViewers(final int rc){
		int  n = rc;
		final int before = getChildCount();
		removeTrailingPlaceholderChildViewers(n);
		// n drops by the number actually removed, e.g. asking for 3 with one trailing placeholder
		// leaves 2 for the next step.
		n = n - (before - getChildCount());
		int nBefore = getChildCount();
		removeLeadingPlaceholderChildViewers(n);
		n = n - (nBefore - getChildCount());
		int c = 0;
		List<Integer> removeIndexes = new ArrayList<>();
		// Placeholders are never fixed, so any still present are taken in this pass as well.
		for(int i = getChildCount() - 1; i >= 0 && c < n; --i){
			ViewerEntry entry = (ViewerEntry)getChildAt(i);
			if(!entry.fixed){
				removeIndexes.add(i);
				++c;
			}
		}

		// Reached only when the non-fixed entries ran out before n.
		for(int i = getChildCount() - 1; i >= 0 && c < n; --i){
			if(((ViewerEntry)getChildAt(i)).fixed){
				removeIndexes.add(i);
				++c;
			}
		}
		// The two passes interleave indexes, so the list is sorted descending before removal.
		Collections.sort(removeIndexes, Collections.reverseOrder());
		for(Integer idx : removeIndexes){
			doRemoveViewer(idx);
		}
	}

	private void doRemoveViewer(int idx){
		ViewerEntry entry = (ViewerEntry)getChildAt(idx);
		// The listener runs before disposal, so it still sees a live viewer; placeholders are not
		// reported.
		if(onVideoContainerListener != null){
			if(!entry.isPlaceholder()){
				onVideoContainerListener.onChildViewerRemoved(this, entry.viewer);
			}
		}
		entry.removeAllViews();
		if(entry.viewer != null){
			entry.viewer.dispose();
		}
		removeViewAt(idx);
	}


	private Rect[] getChildrenBounds(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		// Returns null with no children or for a layout type without a bounds method; both callers
		// then skip placement.
		final int nChildCount = getChildCount();
		if(nChildCount == 0)
			return null;
		if(mLayoutType == LayoutType.Free){
			return getChildrenBoundsWithFree(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.Standard){
			return getChildrenBoundsWithStandard(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.L){
			return getChildrenBoundsWithL(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.ReverseL){
			return getChildrenBoundsWithReverseL(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.Ring){
			return getChildrenBoundsWithRing(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.Two){
			return getChildrenBoundsWithTwo(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.PIP){
			return getChildrenBoundsWithPIP(parentLeft, parentTop, parentRight, parentBottom);
		}else if(mLayoutType == LayoutType.AToN|| mLayoutType == LayoutType.FiveLeft ||
				mLayoutType == LayoutType.FiveRight){
			return getChildrenBoundsWithAToN(parentLeft, parentTop, parentRight, parentBottom);
		} else if (mLayoutType == LayoutType.AdaptiveNumbers) {
			return getChildrenBoundsWithAdaptiveNumbers(parentLeft, parentTop, parentRight, parentBottom);
		}
		return null;
	}

	/**
	 * 根据孩子个数选择Two、Free、L或AToN布局
	 * @param parentLeft parentLeft
	 * @param parentTop parentTop
	 * @param parentRight parentRight
	 * @param parentBottom parentBottom
	 * @return Rect[]
	 */
	private Rect[] getChildrenBoundsWithAdaptiveNumbers(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		final int nChildCount = getChildCount();
		// Picks the arrangement by count: 2 uses Two, a perfect square (1, 4, 9) uses the grid, an
		// even count of at least 6 that is not square (6, 8) uses L, and the rest (3, 5, 7) use
		// A-to-N.
		if (nChildCount == 2) {
			return getChildrenBoundsWithTwo(parentLeft, parentTop, parentRight, parentBottom);
		}

		if ((int)Math.ceil(Math.sqrt(nChildCount))*((int)Math.ceil(Math.sqrt(nChildCount))) == nChildCount) {
			return getChildrenBoundsWithFree(parentLeft, parentTop, parentRight, parentBottom);
		}

		int nUserValidChildCount = Math.max(3, (int)Math.ceil((nChildCount) / 2.0)) * 2;
		if (nUserValidChildCount == nChildCount) {
			return getChildrenBoundsWithL(parentLeft, parentTop, parentRight, parentBottom);
		}

		return getChildrenBoundsWithAToN(parentLeft, parentTop, parentRight, parentBottom);
	}

	private Rect[] getChildrenBoundsWithAToN(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		// Child 0 is the main tile and the other count - 1 tiles share a strip, so at least two
		// children are needed.
		Rect[] bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int nBase = getChildCount() - 1;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		// Each strip tile is width / nBase by height / nBase; e.g. portrait 1000 × 1200 with 4
		// strip tiles gives a 1000 × 900 main tile and 250 × 300 tiles along the bottom, while
		// landscape puts the strip down the right.
		if(height > width){
			int baseWidth = width / nBase;
			int baseHeigth = height / nBase;
			int reminderWidth = width % nBase;
			int r0bottom = height - baseHeigth;
			bounds[0] = getChildBounds(0, 0, width, r0bottom, 0, 0, diff, 0);
			ViewerEntry entry = (ViewerEntry)getChildAt(0);
			entry.setTopViewer(null);
			entry.setLeftViewer(null);
			entry.setRightViewer(null);
			entry.setBottomViewer((ViewerEntry)getChildAt(1));
			for(int i = 0, left = 0; i < nBase; ++i){
				// Remainder pixels go one each to the first tiles, e.g. width 1000 over 3 tiles
				// gives 334, 333, 333.
				int right = left + baseWidth + (reminderWidth > 0 ? 1 : 0);
				bounds[i + 1] = getChildBounds(left,r0bottom, right, height,
						mid, i != 0 ? mid : 0, 0, i != nBase - 1 ? diff : 0);
				entry = (ViewerEntry)getChildAt(i + 1);
				entry.setTopViewer((ViewerEntry)getChildAt(0));
				entry.setBottomViewer(null);
				entry.setLeftViewer(i == 0 ? null : (ViewerEntry)getChildAt(i));
				entry.setRightViewer(i == nBase - 1 ? null :(ViewerEntry)getChildAt(i + 2));
				left = right;
				--reminderWidth;
			}
		}else {
			int baseWidth = width / nBase;
			int baseHeigth = height / nBase;
			int reminderHeight = height % nBase;
			int r0left = width - baseWidth;
			bounds[0] = getChildBounds(0, 0, r0left, height, 0, 0, 0, diff);
			ViewerEntry entry = (ViewerEntry)getChildAt(0);
			entry.setTopViewer(null);
			entry.setBottomViewer(null);
			entry.setLeftViewer(null);
			entry.setRightViewer((ViewerEntry)getChildAt(1));
			for(int i = 0, top = 0; i < nBase; ++i){
				int bottom = top + baseHeigth + (reminderHeight > 0 ? 1 : 0);
				// Dividers put mid on the side facing the previous tile and diff on the side
				// facing the next, with none at the outer edges.
				bounds[i + 1] = getChildBounds(r0left, top, width, bottom,
						i != 0 ?  mid : 0, mid, i != nBase - 1 ? diff : 0, 0);
				entry = (ViewerEntry)getChildAt(i + 1);
				entry.setTopViewer(i == 0 ? null : (ViewerEntry)getChildAt(i));
				entry.setLeftViewer((ViewerEntry)getChildAt(0));
				entry.setBottomViewer(i == nBase - 1 ? null :(ViewerEntry)getChildAt(i + 2));
				entry.setRightViewer(null);
				top = bottom;
				--reminderHeight;
			}
		}
		return bounds;
	}
	/**
	 * Rows and columns both equal ceil(sqrt(count)), so every cell is filled only when the count
	 * is a perfect square, which adjustChildSize ensures for Free and AdaptiveNumbers checks
	 * first.
	 */
	private Rect[] getChildrenBoundsWithFree(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int rowCount = Math.max(1,(int )Math.ceil(Math.sqrt(getChildCount())));
		Rect[] bounds = new Rect[getChildCount()];
		final int base_width = width / rowCount;
		final int base_height = height / rowCount;
		int height_reminder = height % rowCount;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		for(int i = 0, top = 0; i < rowCount; ++i){
			// Extra pixels go to the first rows, e.g. height 1001 over 3 rows gives 334, 334, 333;
			// columns follow the same rule within each row.
			int bottom = top + base_height + (height_reminder > 0 ? 1 : 0);
			int left = 0;
			int width_reminder = width % rowCount;
			for(int j = 0; j < rowCount; ++j){
				int right = left + base_width + (width_reminder > 0 ? 1 : 0);
				// Children are row-major, index i * rowCount + j, and the neighbour links use the
				// same indexing.
				bounds[i * rowCount + j] = getChildBounds(left, top, right, bottom,
						i == 0 ? 0 : mid, j == 0 ? 0 : mid, i == rowCount - 1 ? 0 : diff,
						j == rowCount - 1 ? 0 : diff);
				ViewerEntry entry = ((ViewerEntry)getChildAt(i * rowCount + j));
				entry.setTopViewer(i == 0 ? null : (ViewerEntry)getChildAt((i - 1) * rowCount + j));
				entry.setBottomViewer(i == rowCount - 1 ? null : (ViewerEntry)getChildAt((i + 1) * rowCount + j));
				entry.setLeftViewer(j == 0 ? null : (ViewerEntry)getChildAt(i * rowCount + j - 1));
				entry.setRightViewer(j == rowCount - 1 ? null : (ViewerEntry)getChildAt(i * rowCount + j + 1));
				--width_reminder;
				left = right;
			}
			--height_reminder;
			top = bottom;
		}
		return bounds;
	}
	private Rect[] getChildrenBoundsWithL(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		Rect[] bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		// COX is half the child count, at least 3, and the layout uses 2 * COX children: the left
		// column holds children 1 to COX, child 0 sits to its right above the bottom row, and the
		// bottom row holds COX + 1 to 2 * COX - 1.
		final int COX = Math.max(3, (int)Math.ceil(getChildCount() / 2.0));
		final int base_width = width / COX;
		final int base_height= height / COX;
		int width_reminder = width % COX;
		int height_reminder = height % COX;
		// The left column's width takes one remainder pixel here; the rest go to the bottom row's
		// tiles.
		int firstWidth = base_width + (width_reminder-- > 0 ? 1 : 0);
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		int top = 0;
		for(int i = 1; i <= COX; ++i){
			int firstHeight = base_height + (height_reminder-- > 0 ? 1 : 0);
			bounds[i] = getChildBounds(0, top, 0 + firstWidth, top + firstHeight,
					i == 1 ? 0 : mid, 0, i == COX ? 0 : diff, diff);
			ViewerEntry entry = ((ViewerEntry)getChildAt(i));
			entry.setTopViewer(i == 1 ? null : (ViewerEntry)getChildAt(i - 1));
			entry.setBottomViewer(i == COX ? null : (ViewerEntry)getChildAt(i + 1));
			entry.setLeftViewer(null);
			// The last column cell leads right into the bottom row; the others lead into child 0.
			entry.setRightViewer(i == COX ? (ViewerEntry)getChildAt(COX + 1) : (ViewerEntry)getChildAt(0));
			top+=firstHeight;
		}
		int left = firstWidth;
		// e.g. 1200 × 900 with COX 3: column cells 400 wide at y 0, 300 and 600; child 0 covers x
		// 400 to 1200 and y 0 to 600; children 4 and 5 fill the bottom row from x 400.
		bounds[0] = getChildBounds(left, 0, width, height - base_height,
				0, mid, diff, 0);
		ViewerEntry entry = (ViewerEntry)getChildAt(0);
		entry.setTopViewer(null);
		entry.setRightViewer(null);
		entry.setLeftViewer((ViewerEntry)getChildAt(1));
		entry.setBottomViewer((ViewerEntry)getChildAt(COX + 1));
		// 底部一行从左侧一列的最后一格所在的行开始
		int bottomTop = top - base_height;
		// The bottom row's top is the last column cell's top; that cell never gets a remainder
		// pixel because the remainder is below COX.
		for(int i = COX + 1; i < 2 * COX; ++i){
			int right = left + base_width + (width_reminder-- > 0 ? 1 : 0);
			bounds[i] = getChildBounds(left, bottomTop, right, bottomTop + base_height,
					0, mid, 0, i == 2 * COX - 1 ? 0 : diff);
			entry = (ViewerEntry)getChildAt(i);
			entry.setTopViewer((ViewerEntry)getChildAt(0));
			entry.setBottomViewer(null);
			entry.setLeftViewer((ViewerEntry)getChildAt(i - 1));
			entry.setRightViewer(i == 2 * COX - 1 ? null : (ViewerEntry)getChildAt(i + 1));
			left = right;
		}
		return bounds;
	}

	private Rect[] getChildrenBoundsWithPIP(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){

		Rect []bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		bounds[0] = getChildBounds(0, 0,  width, height, 0, 0, 0, 0);
		// Thumbnails are inset by mFocusSize from the sides and bottom so a focus frame fits
		// around them.
		final int rw = width - 2 * mFocusSize;
		final int rh = height - mFocusSize;
		// Each thumbnail is rw / max(4, count - 1) wide, e.g. width 1280, focus size 0 and 3
		// thumbnails give 320; heights are a fifth of rh in portrait and a quarter otherwise.
		int baseWidth = (int)((1.0F / Math.max(4, (getChildCount() - 1)) * rw));
		int baseHeight = 0;
		if(rh > rw){
			baseHeight = rh / 5;
		}else {
			baseHeight = rh / 4;
		}

		ViewerEntry entry = (ViewerEntry)getChildAt(0);
		entry.setTopViewer(null);
		entry.setLeftViewer(null);
		entry.setRightViewer(null);
		entry.setBottomViewer((ViewerEntry)getChildAt(1));
		int t = rh - baseHeight;
		int  r = width - mFocusSize;
		// Thumbnails are placed right to left starting with child 1, so a child's left neighbour
		// is the next index and its right neighbour the previous one; none gets divider padding.
		for(int i = 1; i < getChildCount(); ++i){
			int l = r - baseWidth;
			bounds[i] = getChildBounds(l, t, r, rh, 0, 0, 0 ,0);
			ViewerEntry child = ((ViewerEntry)getChildAt(i));
			child.setTopViewer(entry);
			child.setBottomViewer(null);
			child.setLeftViewer(i == getChildCount() - 1 ? null : (ViewerEntry)getChildAt(i + 1));
			child.setRightViewer(i == 1 ? null : (ViewerEntry)getChildAt(i - 1));
			r=l;
		}
		return bounds;
	}
	/**
	 * Mirror of L: child 0 top-left, children 1 to COX - 1 in the right column, and COX to 2 * COX
	 * - 1 along the bottom row left to right, the last one sitting under the right column.
	 */
	private Rect[] getChildrenBoundsWithReverseL(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		Rect[] bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int COX = Math.max(3, (int)Math.ceil(getChildCount() / 2.0));
		final int base_width = width / COX;
		final int base_height= height / COX;
		int width_reminder = width % COX;
		int height_reminder = height % COX;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		// e.g. 1200 × 900 with COX 3: child 0 is 800 × 600, children 1 and 2 are 400 × 300 on the
		// right, and 3 to 5 fill the bottom row at y 600, 400 wide each.
		int bottom = height - base_height;
		int right = width - base_width;
		bounds[0] = getChildBounds(0, 0, right, bottom, 0 , 0, diff, diff);
		ViewerEntry entry = (ViewerEntry)getChildAt(0);
		entry.setTopViewer(null);
		entry.setLeftViewer(null);
		entry.setRightViewer((ViewerEntry)getChildAt(1));
		entry.setBottomViewer((ViewerEntry)getChildAt(COX));
		int top = 0;
		for(int i = 1; i < COX; ++i){
			int firstHeight = base_height + (height_reminder-- > 0 ? 1 : 0);
			bounds[i] = getChildBounds(right, top, right + base_width , top + firstHeight,
					i == 1 ? 0 : mid, mid, diff, 0);
			entry = ((ViewerEntry)getChildAt(i));
			entry.setTopViewer(i == 1 ? null : (ViewerEntry)getChildAt(i - 1));
			entry.setBottomViewer((ViewerEntry)getChildAt( i == COX - 1 ?
					(2 * COX - 1) : (i + 1)));
			entry.setLeftViewer((ViewerEntry)getChildAt(0));
			entry.setRightViewer(null);
			top+=firstHeight;
		}
		int left = 0;
		for(int i = COX; i < 2 * COX; ++i){
			right = left + base_width + (width_reminder-- > 0 ? 1 : 0);
			bounds[i] = getChildBounds(left, top, right, top + base_height,
					0, i == COX ? 0 : mid, 0, i == 2 * COX - 1 ? 0 : diff);
			entry = (ViewerEntry)getChildAt(i);
			// The bottom-right tile's up neighbour is the right column's last cell; the other
			// bottom tiles lead up to child 0.
			entry.setTopViewer(i == 2 * COX - 1 ? (ViewerEntry)getChildAt(COX - 1) : (ViewerEntry)getChildAt(0));
			entry.setBottomViewer(null);
			entry.setLeftViewer(i == COX ? null : (ViewerEntry)getChildAt(i - 1));
			entry.setRightViewer(i == 2 * COX - 1 ? null : (ViewerEntry)getChildAt(i + 1));
			left = right;
		}
		return bounds;
	}
	private Rect[] getChildrenBoundsWithRing(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		// Recomputes the side length with the same formula adjustChildSize used, so the bounds
		// array holds the centre plus COX top tiles, 2 * (COX - 2) side tiles and COX bottom
		// tiles.
		final int COX = Math.max(4, (int)Math.ceil((Math.min(getChildCount() - getTailingPlaceholderChildCount(), mRingExpandLevel.value())) / 2.0 / 2.0) + 1);
		Rect[] bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int base_width = width / COX;
		final int base_height= height / COX;
		int width_reminder = width % COX;
		int height_reminder = height % COX;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;

		int right = width - base_width;
		int bottom = height - base_height;
		// The centre tile spans the inner cells; its origin adds 1 when a remainder exists because
		// the first column and row each took an extra pixel.
		bounds[0] = getChildBounds(width_reminder > 0 ? 1 + base_width : base_width,
				height_reminder > 0 ? 1 + base_height: base_height,
				right, bottom,
				mid, mid, diff, diff);
		ViewerEntry entry = (ViewerEntry)getChildAt(0);
		entry.setTopViewer((ViewerEntry)getChildAt(1));
		entry.setLeftViewer((ViewerEntry)getChildAt(1));
		entry.setBottomViewer((ViewerEntry)getChildAt(getChildCount() - 3));
		entry.setRightViewer((ViewerEntry)getChildAt(COX + 3));

		// 顶部一行
		int t = height_reminder > 0 ? 1 + base_height : base_height;
		--height_reminder;
		// The top row spends its own copy of the width remainder, leaving width_reminder intact
		// for the middle rows' left cells and the bottom row.
		int topRowReminder = width_reminder;
		int idx = 1;
		for(int i = 0, l = 0; i < COX; ++i, ++idx){
			int r = l + base_width + (topRowReminder > 0 ? 1 : 0);
			bounds[idx] = getChildBounds(l, 0, r, t, 0, i == 0 ? 0 : mid, diff, i == COX - 1 ? 0 : diff);
			entry = (ViewerEntry)getChildAt(idx);
			entry.setLeftViewer(i == 0 ? null : (ViewerEntry)getChildAt(idx - 1));
			entry.setRightViewer(i == COX - 1 ? null : (ViewerEntry)getChildAt(idx + 1));
			entry.setTopViewer(null);
			if(i ==0)
				entry.setBottomViewer((ViewerEntry)getChildAt(idx + COX));
			else if( i != COX - 1)
				entry.setBottomViewer((ViewerEntry)getChildAt(0));
			else {
				entry.setBottomViewer((ViewerEntry)getChildAt(idx + 2));
			}
			l = r;
			--topRowReminder;
		}

		// 中间各行, 每行左右各一格
		for(int i = 1; i < COX - 1; ++i){
			// Middle rows add tiles in left-right pairs, so the index steps by 2 per row and
			// vertical neighbours within these rows are two indexes apart.
			int b = t + base_height + (height_reminder > 0 ? 1 : 0);
			bounds[idx] = getChildBounds(0, t, base_width + (width_reminder > 0 ? 1 : 0), b,
					mid, 0, diff, diff);
			entry = ((ViewerEntry)getChildAt(idx));
			entry.setLeftViewer(null);
			entry.setRightViewer((ViewerEntry)getChildAt(0));
			entry.setTopViewer(i == 1 ? ((ViewerEntry)getChildAt(1)) :
					(ViewerEntry)getChildAt(idx - 2));
			entry.setBottomViewer((ViewerEntry)getChildAt(idx + 2));
			++idx;
			bounds[idx] = getChildBounds(right, t, width, b,
					mid, mid, diff, 0);
			entry = ((ViewerEntry)getChildAt(idx));
			entry.setLeftViewer((ViewerEntry)getChildAt(0));
			entry.setRightViewer(null);
			entry.setTopViewer(i == 1 ?  ((ViewerEntry)getChildAt(COX - 1))
					: (ViewerEntry)getChildAt(idx - 2));
			entry.setBottomViewer(i != COX - 2 ? (ViewerEntry)getChildAt(idx + 2)
					: (ViewerEntry)getChildAt(idx + COX));
			++idx;
			--height_reminder;
			t = b;
		}

		// 底部一行
		int b = t + base_height + (height_reminder > 0 ? 1 : 0);
		// e.g. COX 4: children 1 to 4 form the top row, 5 to 8 the middle pairs and 9 to 12 the
		// bottom row, 13 tiles with the centre.
		for(int i = 0, l = 0; i < COX; ++i, ++idx){
			int r = l + base_width + (width_reminder > 0 ? 1 : 0);
			bounds[idx] = getChildBounds(l, t, r, b, mid, i == 0 ? 0 : mid, 0,
					i == COX - 1 ? 0 : diff);
			entry = ((ViewerEntry)getChildAt(idx));
			entry.setLeftViewer(i == 0 ? null : (ViewerEntry)getChildAt(idx - 1));
			entry.setRightViewer(i == COX - 1 ? null : (ViewerEntry)getChildAt(idx + 1));
			entry.setBottomViewer(null);
			if(i == 0){
				entry.setTopViewer((ViewerEntry)getChildAt(idx - 2));
			}else if( i != COX - 1){
				entry.setTopViewer((ViewerEntry)getChildAt(0));
			}else {
				entry.setTopViewer((ViewerEntry)getChildAt(idx - COX));
			}
			l = r;
			--width_reminder;
		}
		return bounds;
	}
	/**
	 * Equal strips along the longer side: columns when height is less than width, rows otherwise,
	 * with remainder pixels going to the first strips, e.g. width 1000 over 3 gives 334, 333, 333.
	 */
	private Rect[] getChildrenBoundsWithStandard(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		Rect[] bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		int nChildCount = getChildCount();
		if(height < width){
			int baseWidth = width / nChildCount;
			int reminderWidth = width % getChildCount();
			for(int i = 0, left = 0; i < getChildCount(); ++i){
				int right = left + baseWidth + (reminderWidth > 0 ? 1 : 0);
				bounds[i] = getChildBounds(left, 0, right, height, 0, i == 0 ? 0 : mid,
						0, i == getChildCount() - 1 ? 0 : diff);
				ViewerEntry entry = ((ViewerEntry)getChildAt(i));
				entry.setLeftViewer(i > 0 ? ((ViewerEntry)getChildAt(i - 1)) : null);
				entry.setRightViewer(i < getChildCount() - 1 ? ((ViewerEntry)getChildAt(i + 1)) : null);
				entry.setTopViewer(null);entry.setBottomViewer(null);
				left = right;
				--reminderWidth;
			}
		}else {
			int baseHeight = height / nChildCount;
			int reminderHeight = height % getChildCount();
			for(int i = 0, top = 0; i < getChildCount(); ++i){
				int bottom = top + baseHeight + (reminderHeight > 0 ? 1 : 0);
				bounds[i] = getChildBounds(0, top, width, bottom, i == 0 ? 0 : mid, 0,
						i == getChildCount() - 1 ? 0 : diff, 0);
				ViewerEntry entry = ((ViewerEntry)getChildAt(i));
				entry.setLeftViewer(null);
				entry.setRightViewer(null);
				entry.setTopViewer(i > 0 ? (ViewerEntry)getChildAt(i - 1) : null);
				entry.setBottomViewer(i < getChildCount() - 1 ? (ViewerEntry)getChildAt(i + 1) : null);
				top = bottom;
				--reminderHeight;
			}
		}
		return bounds;
	}
	/**
	 * The first half takes any odd pixel, e.g. height 1001 in portrait gives 501 and 500.
	 */
	private Rect[] getChildrenBoundsWithTwo(final int parentLeft, final int parentTop, final int parentRight, final int parentBottom){
		Rect []bounds = new Rect[getChildCount()];
		final int width = parentRight - parentLeft;
		final int height = parentBottom - parentTop;
		final int mid = mDividerWidth > 0 ? mDividerWidth / 2 : 0;
		final int diff = mDividerWidth > 0 ? mDividerWidth - mid : 0;
		if(height > width){
			// 获得第一个矩形框
			int temp = height / 2;
			int r0height = height - temp;
			bounds[0] = getChildBounds(0, 0, width, r0height, 0, 0, diff, 0);
			// 获得第二个矩形框
			bounds[1] = getChildBounds(0, r0height, width, height, mid, 0, 0, 0);
			ViewerEntry entry = (ViewerEntry)getChildAt(0);
			entry.setTopViewer(null);
			entry.setBottomViewer((ViewerEntry)getChildAt(1));
			entry.setLeftViewer(null);
			entry.setRightViewer(null);

			entry = (ViewerEntry)getChildAt(1);
			entry.setTopViewer((ViewerEntry)getChildAt(0));
			entry.setBottomViewer(null);
			entry.setLeftViewer(null);
			entry.setRightViewer(null);

		}else{
			int r0width = width - width / 2;
			bounds[0] = getChildBounds(0, 0, r0width, height, 0, 0, 0, diff);
			bounds[1] = getChildBounds(r0width, 0, width, height, 0, mid, 0, 0);
			ViewerEntry entry = (ViewerEntry)getChildAt(0);
			entry.setTopViewer(null);
			entry.setBottomViewer(null);
			entry.setLeftViewer(null);
			entry.setRightViewer((ViewerEntry)getChildAt(1));
			entry = (ViewerEntry)getChildAt(1);
			entry.setTopViewer(null);
			entry.setBottomViewer(null);
			entry.setLeftViewer((ViewerEntry)getChildAt(0));
			entry.setRightViewer(null);
		}
		return bounds;
	}
	/**
	 * Shrinks the cell inward by each padding; the argument order is top, left, bottom, right,
	 * unlike Rect's left, top, right, bottom.
	 */
	private static Rect getChildBounds(int left, int top, int right, int bottom, int topPadding,
								int leftPadding, int bottomPadding, int rightPadding){
		return new Rect(left + leftPadding, top + topPadding, right - rightPadding, bottom - bottomPadding);
	}

	/**
	 * viewer间分割线的宽度
	 * @return 分割线的宽度
	 */
	public int getDividerWidth() {
		return mDividerWidth;
	}

	/**
	 * Takes effect on the next measure and layout; zero or less leaves no gaps.
	 */
	public void setDividerWidth(int dividerWidth) {
		if(mDividerWidth != dividerWidth){
			mDividerWidth = dividerWidth;
			requestLayout();
		}
	}
}
