/*
 * A button that plays a short scale pulse on each non-null content layer every time it becomes
 * pressed, then forwards onPress. b_ passes each frame's deltaSec to c_ on the same four layers
 * that notifyPressed registers modifiers on; the icon layer is not among them.
 */
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.ext.AndLog;

public class AnimButton extends AndButton3{
	/**
	 * Scales from 1 up to 1.5 and back down, taking 0.4 for each half and 0.8 in total. It is a
	 * single static instance.
	 */
	public static final org.anddev.andengine.entity.modifier.a pressAnimation = new SequenceEntityModifier(new ScaleModifier(0.4f, 1, 1.5f), new ScaleModifier(0.4f, 1.5f, 1));
	
	private org.anddev.andengine.entity.modifier.a pressModifier;
	
	public AnimButton(float width, float heigth) {
		this(width, heigth, null);
	}
	
	public AnimButton(float width, float height, org.anddev.andengine.ext.RunnableExecutor aPostQueue) {
		super(width, height, null, aPostQueue);
		this.pressModifier = newPressModifier();
	}
	
	private static org.anddev.andengine.entity.modifier.a newPressModifier() {
		// Scales from 1 up to 1.3 over 0.2 and back to 1 over another 0.2, so each press pulses
		// for 0.4 in total.
		return new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 1.3f), new ScaleModifier(0.2f, 1.3f, 1));
	}
	
	@Override
	protected void b_(float deltaSec) {
		// super.b_ runs first, then each non-null layer is updated in the order notifyPressed
		// uses.
		super.b_(deltaSec);
		if(this.overlayContent != null)
			this.overlayContent.c_(deltaSec);
		if(this.normalContent != null)
			this.normalContent.c_(deltaSec);
		if(this.selectedContent != null)
			this.selectedContent.c_(deltaSec);
		if(this.pressedContent != null)
			this.pressedContent.c_(deltaSec);
	}

	@Override
	protected void notifyPressed() {
		// Every non-null layer gets its own copy of the press modifier, since a modifier keeps its
		// progress. It is always set in the constructor, so onPress always fires.
		if(this.pressModifier != null) {
			
			if(this.overlayContent != null) {
				AndLog.b("AnimButton", "register mContent's modifier!");
				this.overlayContent.registerEntityModifier(newPressModifier());
			}
			if(this.normalContent != null)
				this.normalContent.registerEntityModifier(newPressModifier());
			if(this.selectedContent != null)
				this.selectedContent.registerEntityModifier(newPressModifier());
			if(this.pressedContent != null)
				this.pressedContent.registerEntityModifier(newPressModifier());
			
			super.notifyPressed();
		}

	}
	
	
}
