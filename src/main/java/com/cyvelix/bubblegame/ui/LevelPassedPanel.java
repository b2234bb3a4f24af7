/*
 * End-of-level panel for a passed level. It passes a star-based image name and the caller's
 * listener to LevelFinishPanel, then adds a row of share buttons and a "send us your score" strip,
 * both placed from the panel's bottom. Online boolean switches decide which share buttons appear.
 * A share goes through a WeiboService. On success it may grant energy, logs an analytics event and
 * then fires the finish listener. On failure it clears that service's stored token and shows a
 * toast. Releasing a touch on the email strip opens an email chooser.
 */
package com.cyvelix.bubblegame.ui;

import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.weibo.WeiboService;
import com.cyvelix.bubblegame.weibo.SinaTokenStore;
import com.cyvelix.bubblegame.weibo.SinaWeibo;
import com.cyvelix.bubblegame.weibo.TencentTokenStore;
import com.cyvelix.bubblegame.weibo.TencentWeibo;
import com.cyvelix.bubblegame.weibo.WeiboCallback;
import com.cyvelix.bubblegame.weibo.WeiboFactory;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

public class LevelPassedPanel extends LevelFinishPanel{
	private final String supportEmail = "support@studio.example";
	
	private final int level;
	private final int stars;
	private final int score;
	final OnClickListener finishListener;
	
	private final LinearContainer shareContainer;
	private final AndviewContainer emailContainer;
	
	public LevelPassedPanel(int level, int stars, int score, OnClickListener finishListener, boolean isWeiboShare){
		// The level-name image depends on the star count; stars = 3 gives "star_3.png".
		super(level, "star_" + stars + ".png", R.string.game_stage_complete, finishListener);
		
		this.level = level;
		this.stars = stars;
		this.score = score;
		// Kept so that a successful share also finishes the level, as if the primary button had
		// been tapped.
		this.finishListener = finishListener;
		
		//share button
		shareContainer = new LinearContainer(false, 0);
		// Buttons are added before positioning because the position below is computed from the
		// filled row.
		addShareButtons(isWeiboShare);
		// Placed from the panel's bottom, getPanelHeight() minus the container's own c(), in the
		// same way as the email strip.
		shareContainer.setPosition((getPanelWidth() - shareContainer.b()) / 2, 
				 getPanelHeight() - shareContainer.c());
		
		//Send us your score
		emailContainer = new AndButton3(getPanelWidth(), 136);
		initEmailButton();
		
		attachChild(shareContainer);
		attachChild(emailContainer);
	}
	
	/**
	 * A tap only starts the post; all handling of the result happens in the callback, which
	 * captures isWeiboShare.
	 */
	private OnClickListener createShareListener(final WeiboService weibo, final String message, final boolean isWeiboShare){
		return new OnClickListener() {
			@Override
			public void onClick(AndButton3 btn) {
				weibo.shareStatus(message, createWeiboCallback(isWeiboShare));
			}
		};
	}
	
	private void addShareButtons(boolean isWeiboShare){
		// Each button is added only when its online switch is on, so the row can end up empty.
		if(isSwitchOn("show_sina_weibo")){
			// isWeiboShare picks the button variant, and the same flag later decides whether a
			// successful share grants energy.
			AndButton3 sinaBtn = isWeiboShare ? UIUtil.createWeiboEntityButton(true, false) : UIUtil.createWeiboButton(true);
			sinaBtn.a(createShareListener(WeiboFactory.sina(), getSinaMessage(), isWeiboShare));
			shareContainer.a(sinaBtn, true);
		}
		
		if(isSwitchOn("show_tencent_weibo")){
			AndButton3 tencentBtn = isWeiboShare ? UIUtil.createWeiboEntityButton(false, false) : UIUtil.createWeiboButton(false);
			tencentBtn.a(createShareListener(WeiboFactory.tencent(), getTencentMessage(), isWeiboShare));
			shareContainer.a(tencentBtn, true);
		}
	}
	
	private boolean isSwitchOn(String key){
		return BubbleApplication.getInstance().getOnlineParameter().getBooleanParameter(key);
	}
	
	private WeiboCallback createWeiboCallback(final boolean isWeiboShare){
		return new WeiboCallback() {
			@Override
			public void onSuccess(WeiboService weibo) {
				// Only the reward variant shows a success toast and adds 3 energy; otherwise a "no
				// prize" toast appears. In both branches the analytics event is named for the
				// service and the outcome, and services other than the two known types log no
				// event.
				if(isWeiboShare){
					BubbleApplication.getInstance().showToastResource(R.string.share_successful);
					EnergyAndNotificationUtil.addEnergy(3);
					
					if(weibo instanceof SinaWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_SINA_PRIZE_ENERGY");
					}else if(weibo instanceof TencentWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_TENCENT_PRIZE_ENERGY");
					}
				}else{
					BubbleApplication.getInstance().showToastResource(R.string.not_prize_sent);
					if(weibo instanceof SinaWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_SINA_PRIZE_NOTHING");
					}else if(weibo instanceof TencentWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_TENCENT_PRIZE_NOTHING");
					}
				}
				
				// After any successful share, the primary listener runs with the primary button as
				// its source, which ends the level.
				if(finishListener != null){
					finishListener.onClick(getPrimaryButton());
				}
			}
			
			@Override
			public void onFailure(WeiboService weibo, String ret, String errorCode) {
				if (AndLog.debugEnabled) {
					if (ret != null) {
						AndLog.b(LevelPassedPanel.class.getSimpleName(),
								"sendWeibo failed ... ret is " + ret);
					}
					if (errorCode != null) {
						AndLog.b(LevelPassedPanel.class.getSimpleName(),
								"sendWeibo failed ... errorCode is " + errorCode);
					}
				}
				
				// Drops the stored token for the service that failed; other WeiboService types
				// clear nothing.
				if(weibo instanceof SinaWeibo){
					SinaTokenStore.clear();
				}else if(weibo instanceof TencentWeibo){
					TencentTokenStore.clear();
				}
				
				BubbleApplication.getInstance().showToastResource(R.string.share_failed);
			}
		};
	}
	
	/**
	 * Format arguments are passed in the order level, score, stars. The resource placeholders must
	 * follow this order.
	 */
	private String getSinaMessage(){
		return BubbleApplication.getInstance().getString(
				R.string.share_content_sina_weibo, 
				level,
				score,
				stars);
	}
	
	/**
	 * Takes the same argument order as getSinaMessage, using the Tencent resource.
	 */
	private String getTencentMessage(){
		return BubbleApplication.getInstance().getString(
				R.string.share_content_tencent_weibo, 
				level,
				score,
				stars);
	}
	
	private void initEmailButton(){
		Sprite emailBtn = new Sprite(0, 0, 61, 40, BubbleApplication.getTextureRegion("email.png"));
		StringImages sendEmailTxt = StringManager.createText("SEND US YOUR SCORE");

		// padding is half of emailContainer.b() minus the icon's and the text's b(); the text then
		// starts at the icon's x plus the icon's b().
		float padding = (emailContainer.b() - emailBtn.b() - sendEmailTxt.b()) / 2;
		float offsetY = (emailContainer.c() - emailBtn.c()) / 2;
		
		emailBtn.setPosition(padding, offsetY);
		sendEmailTxt.setPosition(emailBtn.getX() + emailBtn.b() , (emailContainer.c() - sendEmailTxt.c()) / 2);
		
		emailContainer.attachChild(emailBtn);
		emailContainer.attachChild(sendEmailTxt);
		emailContainer.setPosition((getPanelWidth() - emailContainer.b()) / 2, getPanelHeight() - emailContainer.c());
		
		// Only ACTION_UP sends the email and consumes the event; down and move events return
		// false.
		emailContainer.setTouchInterceptor(new TouchAreaListener() {
			@Override
			public boolean onAreaTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, org.anddev.andengine.a.a pTouchArea){
				if(pSceneTouchEvent.isActionUp()){
					sendScoreEmail();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Builds a plain-text ACTION_SEND intent with the support address, a subject from resources
	 * and a body formatted with level and score (stars are not passed). It is wrapped in a chooser
	 * so the user picks the mail app.
	 */
	final void sendScoreEmail() {
		Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		String email = supportEmail;
		String subject = BubbleApplication.getInstance().getString(
				R.string.subject);
		String emailBody = BubbleApplication.getInstance().getString(
				R.string.email_body, level, score);

		// EXTRA_EMAIL takes a String array, even for a single recipient.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { email });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				emailBody);
		BubbleApplication.getInstance().getActivity().startActivity(
				Intent.createChooser(emailIntent,
						"Choose Email Client"));
	}

	@Override
	protected String getPanelImage() {
		return "level_complete.png";
	}

	@Override
	protected org.anddev.andengine.entity.scene.c[] getChildEntities() {
		// With these two entries, getAllChildren returns the share row, the email strip, then the
		// button row.
		return new org.anddev.andengine.entity.scene.c[]{shareContainer, emailContainer};
	}

}
