/*
 * Hosts an AcornsPanel in a dialog that slides down into view and slides back up before it closes.
 * Both the panel's close click and a rewarded weibo share lead to animateOut, whose modifier
 * listener dismisses the dialog, unloads the panel textures and runs the optional finishCallback.
 * grantReward marks the level as shared, shows a toast, stores a boolean flag, reports to the
 * analysis tools and adds 30 through BillingFacade. A share failure with specific error codes is
 * rewarded the same way; any other failure clears the stored token and shows a failure toast.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.AcornsPanel;
import com.cyvelix.bubblegame.weibo.SinaTokenStore;
import com.cyvelix.bubblegame.weibo.SinaWeibo;
import com.cyvelix.bubblegame.weibo.TencentTokenStore;
import com.cyvelix.bubblegame.weibo.TencentWeibo;
import com.cyvelix.bubblegame.weibo.WeiboCallback;
import com.cyvelix.bubblegame.weibo.WeiboService;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.g;
import org.anddev.andengine.ext.ClickListener;

public class AcornsDialog extends CommonSceneAndDialog {
	final AcornsPanel panel;
	
	final Runnable finishCallback;
	
	public AcornsDialog(Runnable finishCallback, int levelIndex) {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
		
		// Built first because the callback is handed to the AcornsPanel constructor.
		WeiboCallback callback = createShareCallback(levelIndex);
		
		panel = new AcornsPanel(new ClickListener() {
			@Override
			public void onClick() {
				animateOut();
			}
		}, levelIndex, callback);
		attachChild(panel);
		
		// Assigned after the panel is created; it is read only inside animateOut's modifier
		// listener.
		this.finishCallback = finishCallback;
		
		org.anddev.andengine.entity.scene.c[] elements = panel.getPanelParts();
		for(org.anddev.andengine.entity.scene.c element : elements) {
			a(element);
		}
	}
	
	/**
	 * Reached both from real successes and from the accepted failure codes, so every rewarded path
	 * marks the level, adds ADD_US_BEE_NUMBER and closes the dialog.
	 */
	private void grantReward(WeiboService weiboService, int levelIndex) {
		String name = null;
		
		BubbleApplication instance = BubbleApplication.getInstance();
		instance.markWeiboSent(levelIndex);
		
		final int ADD_US_BEE_NUMBER = 30;
		if(weiboService instanceof SinaWeibo) {
			instance.showFormattedToast(R.string.add_us_success, new Object[] {ADD_US_BEE_NUMBER});
			instance.putBoolean("add_us_by_sina", true);
			instance.getAnalysisTool().a(instance, "EVENT_ADD_US_BY_SINA");
			name = "新浪微博";
		}
		else if(weiboService instanceof TencentWeibo) {
			instance.showFormattedToast(R.string.add_us_success_1, new Object[] {ADD_US_BEE_NUMBER});
			instance.putBoolean("add_us_by_tencent", true);
			instance.getAnalysisTool().a(instance, "EVENT_ADD_US_BY_TENCENT");
			name = "腾讯微博";
		}
		// The money grant and the game analysis entry sit outside the if/else, so they run for any
		// WeiboService, including one that matches neither branch.
		BillingFacade.getInstance().addMoney(ADD_US_BEE_NUMBER);
		instance.getGameAnalysisTool().a(ADD_US_BEE_NUMBER, "发送" + name);
		
		// A reward therefore always ends the dialog, while a failure that is not accepted leaves
		// it open.
		animateOut();
	}
	
	private WeiboCallback createShareCallback(final int unlockLevelIndex) {
		WeiboCallback callback = new WeiboCallback() {
			@Override
			public void onSuccess(WeiboService weiboService) {
				grantReward(weiboService, unlockLevelIndex);
			}
			
			@Override
			public void onFailure(WeiboService weiboService, String ret, String errorCode) {
				// Failure details are logged only when AndLog.debugEnabled is set.
				if(AndLog.debugEnabled) {
					if(ret != null) {
						AndLog.b("AcornsDialog", "sendWeibo failed ... ret is " + ret);
					}
					if(errorCode != null) {
						AndLog.b("AcornsDialog", "sendWeibo failed ... errorCode is " + errorCode);
					}
				}
				// 重复发微博的动作不属于失败的范畴
				if(weiboService instanceof SinaWeibo) {
					// For SinaWeibo only errorCode "20506" is rewarded. Any other code, including
					// null, clears SinaTokenStore and shows the Sina failure toast.
					if(errorCode != null && errorCode.equals("20506")) {
						grantReward(weiboService, unlockLevelIndex);
					}
					else {
						SinaTokenStore.clear();
						BubbleApplication.getInstance().showToastResource(R.string.sina_share_failed_tip);
					}
				}
				else if(weiboService instanceof TencentWeibo) {
					// For TencentWeibo both values must match, so ret "5" with any other code
					// still fails. The null checks come first, so equals is never called on null.
					if(ret != null && errorCode != null && ret.equals("5")
							&& errorCode.equals("80103")) {
						grantReward(weiboService, unlockLevelIndex);
					}
					else {
						TencentTokenStore.clear();
						BubbleApplication.getInstance().showToastResource(R.string.tencent_share_failed_tip);
					}
				}
			}
		};
		return callback;
	}
	
	final void animateOut() {
		// Over 0.5 seconds the panel moves from y 0 to minus its own height, with g.a() as the
		// ease; the adapter's a method is where teardown happens.
		MoveYModifier modifier = new MoveYModifier(0.5f, 0, -panel.getHeight(), new EntityModifierAdapter() {
			@Override
			public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
				AcornsDialog.this.dismiss();
				
				panel.unloadTextures();
				
				// finishCallback is optional, so a null passed to the constructor is simply
				// skipped.
				if(finishCallback != null) {
					finishCallback.run();
				}
			}
		}, g.a());
		panel.registerEntityModifier(modifier);
	}
	
	public void playUnlockAnimation(int levelIndex) {
		// When isShown() is false, only a log line is written and no acorn is collected.
		if(!isShown()) {
			if(AndLog.debugEnabled) {
				AndLog.b("AcornsDialog", "dialog is not showing.do not play unlock animation!");
			}
			return;
		}
		
		panel.collectAcorn(levelIndex);
	}
	
	@Override
	public float b() {
		return panel.getWidth();
	}
	
	@Override
	public float c() {
		return panel.getHeight();
	}
	
	public void showWithAnimation() {
		// Centers the panel in a screen 768 units wide. For example, a panel 600 wide gives x =
		// (768 - 600) / 2 = 84.
		float screenWidth = 768;
		a(BubbleApplication.getInstance().getEngine().getCamera(), (screenWidth - b()) / 2, 0, false, false, true);
		
		// The reverse of animateOut: the panel starts one panel height above and slides to y 0 in
		// 0.5 seconds.
		panel.registerEntityModifier(new MoveYModifier(0.5f, -c(), 0, g.a()));
		
		// One-second delay whose completion does nothing
		DelayModifier blockModifier = new DelayModifier(1.0f, new EntityModifierAdapter() {
			@Override
			public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
			}
		});
		registerEntityModifier(blockModifier);
	}
}
