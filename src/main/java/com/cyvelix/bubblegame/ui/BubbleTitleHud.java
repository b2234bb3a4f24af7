/*
 * Lays out a top bar, three resource slots and two side buttons; subclasses decide the slot types,
 * the button labels and how the buttons are set up. createSlotTypes is called from this
 * constructor, so by Java's rules it runs before any subclass field initialisers and must not
 * depend on them. refresh fills slot 0 with money fetched through BillingFacade and slot 2 from
 * the "gold" preference, then calls setupButtons.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BubbleTitleHud extends Entity {
	public static final float[] buttonSize = {102 + 1, 70 + 1};
	/**
	 * This is not an x, y pair: the two entries are the x positions of the left and right buttons,
	 * and both buttons sit at y 16.
	 */
	public static final float[] buttonPosition = {-4, 665};
	public static final float[][] slotPositions = {{22, 0}, {503 - 240, 7}, {504, 19}};
	private final Sprite topBar;
	protected final AndButton3 leftButton;
	protected final AndButton3 rightButton;
	protected final BubbleTitleEntity[] titleSlots = new BubbleTitleEntity[3];
	
	public BubbleTitleHud(){
		super();
		topBar = new Sprite(0f, 0f, 768f, 25f, loadTexture("title_top.png"));
		attachChild(topBar);
		ResourceType[] types = createSlotTypes();
		// Builds exactly titleSlots.length, that is 3, slots and reads types[i] for each, so
		// createSlotTypes must return at least three types.
		for(int i = 0, len = titleSlots.length; i < len; i ++){
			titleSlots[i] = new BubbleTitleEntity(types[i]);
			titleSlots[i].setPosition(slotPositions[i][0], slotPositions[i][1]);
			attachChild(titleSlots[i]);
		}
		leftButton = new AndButton3(buttonSize[0], buttonSize[1]);
		leftButton.setPosition(buttonPosition[0], 16);
		rightButton = new AndButton3(buttonSize[0], buttonSize[1]);
		rightButton.setPosition(buttonPosition[1], 16);
		attachChild(leftButton);
		attachChild(rightButton);
	}
	
	protected TextureRegion loadTexture(String fileName){
		return BubbleApplication.getTextureRegion(fileName);
	}

	/**
	 * index must be 0 to 2, the range of titleSlots.
	 */
	protected void setSlotValue(int index, int value){
		titleSlots[index].setValue(value);
	}
	
	protected abstract ResourceType[] createSlotTypes();
	protected abstract void setButtonLabel(AndButton3 button, String text);
	protected abstract void setupButtons();
	
	public void setMoney(int value){
		setSlotValue(0, value);
	}
	
	public void setEnergy(int value){
		setSlotValue(2, value);
	}
	
	public void refresh(){
		// Money is set from the listener callback, while slot 2 and the buttons are updated
		// directly in this call.
		BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener(){
			@Override
			public void onMoneyFetched(int money) {
				AndLog.b("BubbleTitleHud", "init ...   money is " + money);
				setMoney(money);
			}
		});
		setEnergy(BubbleApplication.getInstance().getIntPreference("gold"));
		setupButtons();
	}
}
