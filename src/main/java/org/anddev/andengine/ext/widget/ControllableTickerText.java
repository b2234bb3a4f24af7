/*
 * Text that reveals its characters over time. b_ converts elapsed seconds into visibleChars at
 * speed characters per second, and f draws only those characters. notifyFinished sets finished and
 * calls listener.a() if a listener is set, and l_() resets the progress so the reveal can run
 * again.
 */
package org.anddev.andengine.ext.widget;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

/**
 * 可以动态控制的字符输出
 */
public class ControllableTickerText extends Text{

	/**
	 * The number of characters drawn; f turns it into 6 vertices per character.
	 */
	private int visibleChars;
	private float elapsed;
	/**
	 * The seconds needed to show all a characters, which is a divided by speed. setSpeed
	 * recomputes it.
	 */
	private float maxElapsed;
	private boolean reversed;
	private float speed;
	private f listener;
	private boolean finished;

	/**
	 * 构造方法
	 * @param speed 输出速度（每秒多少个字符）
	 */
	public ControllableTickerText(float x, float y, Font font, String text,
			float speed) {
		// Uses LEFT from d as the horizontal alignment.
		this(x, y, font, text, org.anddev.andengine.util.d.LEFT, speed);
	}
	
	public ControllableTickerText(float x, float y, Font font, String text,
			org.anddev.andengine.util.d horizontalAlignment, float speed) {
		super(x, y, font, text, horizontalAlignment);
		this.visibleChars = 0;
		this.elapsed = 0;
		this.reversed = false;
		// Placed after the super call because setSpeed reads a. A speed of 0 makes maxElapsed
		// infinite, or NaN when a is 0.
		this.setSpeed(speed);
	}

	/**
	 * 输出完毕通知
	 */
	private void notifyFinished(){
		this.finished = true;
		if(this.listener != null)
			this.listener.a();
	}
	
	/**
	 * visibleChars grows as elapsed times speed until it reaches a, which it does once elapsed
	 * reaches maxElapsed. Then notifyFinished runs once, and finished blocks further updates until
	 * l_().
	 */
	@Override
	protected void b_(float deltaSec) {
		super.b_(deltaSec);
		if(!this.finished){
			if(this.reversed){
				if(this.visibleChars < this.a){
					this.elapsed = Math.max(0, this.elapsed - deltaSec);
					this.visibleChars = (int)(this.elapsed * speed);
				}else{
					this.notifyFinished();
				}
			}else{
				if(this.visibleChars < this.a){
					// elapsed is capped at maxElapsed, and at the cap visibleChars is set to
					// exactly a rather than computed from elapsed * speed. For example, a 10 and
					// speed 4 give maxElapsed 2.5, and at elapsed 1.3 visibleChars is 5.
					// notifyFinished fires on the update after the count reaches a.
					this.elapsed = Math.min(this.maxElapsed, this.elapsed + deltaSec);
					this.visibleChars = this.elapsed < this.maxElapsed ? (int)(this.elapsed * speed) : this.a;
				}else{
					this.notifyFinished();
				}
			}
		}
	}
	
	public void setSpeed(float speed){
		this.speed = speed;
		// elapsed is kept when the speed changes, so the next update jumps the count to elapsed
		// times the new speed.
		this.maxElapsed = this.a / this.speed;
	}
	
	@Override
	protected void f(GL10 pGL, Camera pCamera) {
		// Six vertices make two triangles per character, and a count of 0 draws nothing.
		pGL.glDrawArrays(GL10.GL_TRIANGLES, 0, this.visibleChars * 6);
	}
	
	@Override
	public void l_() {
		// After super.l_(), clears the progress and the finished flag so b_ starts revealing again
		// from zero.
		super.l_();	
		this.visibleChars = 0;
		this.elapsed = 0;
		this.reversed = false;
		this.finished = false;
	}

}
