/*
 * A touchable button that draws one of three base layers depending on its press state, then an
 * overlay, then a centered icon on top. Every touch event goes first to a TouchState, whose
 * listeners set pressVisible and pass press, click and long-click on to the single
 * OnClickListener. a(TouchEvent, …) also tracks whether a touch is held, so a gesture reports
 * handled only if it began with a down on this button. The one-letter methods a, b and c taking
 * content, and a taking a listener, just forward to the named setters.
 */
package org.anddev.andengine.ext.widget;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.LongClickListener;
import org.anddev.andengine.ext.RunnableExecutor;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.TouchStateListener;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 按钮，可以点击，可以长按
 */
public class AndButton3 extends AndviewContainer{
	/**
	 * Drawn when no pressed layer applies; if it is null as well, no base layer is drawn at all.
	 */
	protected org.anddev.andengine.a.a normalContent;
	protected org.anddev.andengine.a.a selectedContent;
	protected org.anddev.andengine.a.a pressedContent;
	protected org.anddev.andengine.a.a overlayContent;	//覆盖在上面的层
	protected org.anddev.andengine.a.a iconContent;		//图标层
	OnClickListener clickListener;	//按键触摸监听
	private volatile boolean pressed = false;	//是否按下
	/**
	 * Set by the TouchState listener and read by a(GL10, Camera); true selects selectedContent
	 * over normalContent.
	 */
	volatile boolean pressVisible = false;
	private boolean clickable = true;
	/**
	 * True from a down until the matching up or cancel. It decides whether later events in the
	 * gesture count as handled.
	 */
	private boolean touchHeld = false;
	private TouchState touchState;

	public AndButton3(float left, float right) {
		// The content defaults to null, so nothing is drawn for the base layer until
		// setNormalContent is called.
		this(left, right, null);
	}

	public AndButton3(float width, float height, org.anddev.andengine.a.a normalContent) {
		this(width, height, normalContent, null);
	}

	public AndButton3(float width, float height, org.anddev.andengine.a.a normalContent, RunnableExecutor postQueue) {
		super(width, height);
		this.normalContent = normalContent;
		// Created before its listeners are attached. Events reach it only through a(TouchEvent,
		// …).
		this.touchState = new TouchState(this);
		// When state.isPressed() is true, the selected look is shown and notifyPressed runs; otherwise
		// only the flag is cleared and no callback fires.
		this.touchState.setStateChangeListener(new TouchStateListener() {
			@Override
			public void onStateChanged(TouchState state) {
				if (state.isPressed()) {
					AndLog.b("AndButton3", "reset press state to true!");
					AndButton3.this.pressVisible = true;
					AndButton3.this.notifyPressed();
				} else {
					AndLog.b("AndButton3", "reset press state to false!");
					AndButton3.this.pressVisible = false;
				}
			}
		});
		// clickListener is read at the moment of the click, so a listener set after construction
		// still receives clicks. While it is null, clicks are dropped.
		this.touchState.setClickListener(new ClickListener() {
			@Override
			public void onClick() {
				AndLog.b("AndButton3", "on clicked!");
				if (AndButton3.this.clickListener != null)
					AndButton3.this.clickListener.onClick(AndButton3.this);
			}
		});
		// Looks up clickListener late in the same way as the click callback, but routes to
		// onLongClick.
		this.touchState.setLongClickListener(new LongClickListener() {
			@Override
			public void onLongClick() {
				AndLog.b("AndButton3", "on long clicked!");
				if (AndButton3.this.clickListener != null)
					AndButton3.this.clickListener.onLongClick(AndButton3.this);
			}
		});
	}
	
	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		// Layers are chosen in the order pressed, then pressVisible, then normal, and a null layer
		// falls through to the next. For example, pressVisible true with selectedContent null
		// draws normalContent.
		if (pressed && this.pressedContent != null)
			this.pressedContent.b(pGL, pCamera);
		else if (pressVisible && this.selectedContent != null)
			this.selectedContent.b(pGL, pCamera);
		else if (this.normalContent != null)
			this.normalContent.b(pGL, pCamera);
		// Drawn after the base layer so it appears on top. Its position is set once in
		// setOverlayContent, not on each draw.
		if (this.overlayContent != null)
			this.overlayContent.b(pGL, pCamera);
		if (this.iconContent != null) {
			// The icon is recentered on every draw from the current b() and c() values of both.
			// For example, b() of 100 for the button and 40 for the icon gives x = 30.
			float x = (this.b() - this.iconContent.b()) / 2;
			float y = (this.c() - this.iconContent.c()) / 2;
			this.iconContent.setPosition(x, y);
			this.iconContent.b(pGL, pCamera);
		}
		super.a(pGL, pCamera);
	}
	
	/**
	 * 设置普通状态下的内容
	 * @param newC 内容对象
	 */
	public void setNormalContent(org.anddev.andengine.a.a newC)
	{
		this.normalContent = newC;
	}

	public void a(org.anddev.andengine.a.a newC) {
		setNormalContent(newC);
	}
	
	/**
	 * 设置点击回调对象
	 * @param clickListener 点击回调对象
	 */
	public void setClickListener(OnClickListener clickListener){
		this.clickListener = clickListener;
	}

	public void a(OnClickListener clickListener) {
		setClickListener(clickListener);
	}
	
	@Override
	public final boolean a(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		boolean handled = true;
		
		// TouchState sees each event before the container does and before touchHeld changes. Press
		// and click callbacks therefore fire even when this method ends up returning false.
		this.touchState.onTouchEvent(pSceneTouchEvent);
		// The container's return value is ignored; the result depends only on touchHeld.
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// A down always returns true and starts a hold. A move, up or cancel returns true only
		// while a hold is active, and an up or cancel ends the hold. For example, a drag that
		// starts elsewhere and slides onto the button returns false.
		if(pSceneTouchEvent.isActionDown()){
			this.touchHeld = true;
		}else if(this.touchHeld){
			if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
				this.touchHeld = false;
		}else
			handled = false;
		
		return handled;
	}
	
	/**
	 * 设置被选中状态的内容
	 * @param c 内容对象
	 */
	public void setSelectedContent(org.anddev.andengine.a.a c)
	{
		this.selectedContent = c;
	}

	public void b(org.anddev.andengine.a.a c) {
		setSelectedContent(c);
	}
	
	/**
	 * 设置覆盖内容，并将其居中
	 * @param c 覆盖内容对象
	 */
	public void setOverlayContent(org.anddev.andengine.a.a c){
		this.overlayContent = c;
		// The overlay is centered only once, when it is set, from the current b() and c() values,
		// unlike the icon, which is recentered on every draw. Passing null clears the overlay and
		// skips positioning.
		if (this.overlayContent != null)
		{
			float x = (this.b() - this.overlayContent.b()) / 2;
			float y = (this.c() - this.overlayContent.c()) / 2;
			this.overlayContent.setPosition(x, y);
		}
	}
	
	public void c(org.anddev.andengine.a.a c) {
		setOverlayContent(c);
	}

	/**
	 * 获得覆盖内容
	 */
	public org.anddev.andengine.a.a getOverlayContent(){
		return this.overlayContent;
	}
	
	/**
	 * Called by the TouchState listener each time the state becomes pressed. An override has to
	 * call super for onPress to reach clickListener.
	 */
	protected void notifyPressed(){
		if(this.clickListener != null)
			this.clickListener.onPress(this);
	}

	/**
	 * All callbacks default to doing nothing, so subclasses override only the ones they need:
	 * a on click, b on long click, c on press.
	 */
	public static abstract class OnClickListener {

		public void onClick(AndButton3 ab) {
		}

		public void onLongClick(AndButton3 ab) {
		}

		public void onPress(AndButton3 ab) {
		}
	}
}
