/*
 * Builds and runs the in-game bubble shooter screen on a fixed 768 by 1280 layout: a board 713
 * units wide centered horizontally, a launcher near the bottom, three fruit baskets backed by a
 * Box2D physics world, and several HUD panels. The game object drives it through
 * BubbleEventListener callbacks: a launch becomes a pooled bubble sprite handed to a behavior,
 * attach, pop, drop and shake events update sprites and re-run updateScroll, and onTurnEnd
 * animates the next bubble between the prize HUD and the launcher. The scene also reports board
 * offsets and bounds as a FloatSource and pauses the game on the Back key. All child entities are
 * built in the constructor into separate layer entities, and the attach order in attachLayers
 * fixes what draws over what.
 */
package com.cyvelix.bubblegame.bubblescene;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.FloatSource;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.ShineEffectAnimationBatch;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.behavior.BubbleBehavior;
import com.cyvelix.bubblegame.behavior.FixedAngleBehavior;
import com.cyvelix.bubblegame.behavior.LaserBehavior;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubblefruit.BasketPart;
import com.cyvelix.bubblegame.bubblefruit.BubbleBasketAnimation;
import com.cyvelix.bubblegame.bubblefruit.BubbleFruit;
import com.cyvelix.bubblegame.bubblefruit.BubbleFruitBasket;
import com.cyvelix.bubblegame.physics.CompositContactListener;
import com.cyvelix.bubblegame.state.GameScrollingState;
import com.cyvelix.bubblegame.ui.AimLine;
import com.cyvelix.bubblegame.ui.BubbleGameTitleHud;
import com.cyvelix.bubblegame.ui.BubblePrizeHud;
import com.cyvelix.bubblegame.ui.BubbleSpinHud;
import com.cyvelix.bubblegame.ui.GameStatePanel;
import com.cyvelix.bubblegame.ui.GoodJobPanel;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.bubblegame.ui.ShopPromptingEntity;
import com.cyvelix.bubblegame.ui.SinglePropShop;
import com.cyvelix.bubblegame.ui.StarLevelBar;

import java.util.Arrays;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.KeyHandler;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.game.GameScene;

public class BubbleScene extends GameScene implements FloatSource, BubbleEventListener, KeyEventListener {
	/**
	 * Texture names that recycleResources unloads one by one; the level background is not listed
	 * here because its name depends on the level id, so it is unloaded separately.
	 */
	private final static String[] assetFiles = {"game_over.png", "level_complete.png", "level_failed.png", "launcher_part_1.png", "launcher_part_2.png", "launcher_part_3.png", "launcher_smoke.png", "basket_front.png", "basket_left.png", "basket_middle.png",
			"basket_right.png", "firewall.png", "fire_hint_bg.png", "squirrel0.png", "squirrel1.png", "squirrel2.png", "squirrel3.png", "squirrel4.png", "squirrel5.png", "squirrel6.png", "squirrel7.png", "squirrel8.png", "squirrel9.png", "squirrel10.png",
			"squirrel11.png", "squirrel12.png", "good_job.png", "big_pop.png", "amazing_pop.png", "mega_pop.png", "big_drop.png", "amazing_drop.png", "mega_drop.png", "shine.png", "bonus_fruit.png", "bubbles_cleared.png", "heating_up.png", "new_record.png",
			"bird_0.png", "bird_1.png", "bird_2.png", "aim_point.png", "fruit0.png", "fruit1.png", "fruit2.png", "fruit3.png", "fruit4.png", "fruit5.png", "play_guide_0.png", "play_guide_1.png", "play_guide_2.png", "bird_guide_0.png", "bird_guide_1.png",
			"bird_guide_2.png", "arrow.png", "basket_effect.png", "bubble_pop.png", "star_0.png", "star_1.png", "star_2.png", "guide_bg_0.png", "fire_explosion.png", "spin_static_bg.png", "spin_bar.png", "spin_bar_bg.png", "spin_bg.png", "spin_frame.png",
			"spin_scroll_bg.png", "how_to_play.png", "parrots.png", "swap_bubble_arrow.png", "level_bar_empty_star.png", "level_bar_star.png", "prize_bg.png", "score_title.png", "line.png", "laser.png" };

	/**
	 * Number of rows the board is shifted up, as set by the last updateScroll; it is row count
	 * minus 9 and can be zero or negative when nine or fewer rows exist.
	 */
	private int scrollRows;
	/**
	 * Each basket is added to this composite in createBaskets, and the composite is the only
	 * contact listener handed to the physics world.
	 */
	private final CompositContactListener contactListener = new CompositContactListener();
	/**
	 * Slots 0, 1 and 2 hold the left, middle and right baskets, matching the switch in
	 * createBaskets and the index used by explodeBasket and getMiddleBasket.
	 */
	private final BubbleFruitBasket[] baskets = new BubbleFruitBasket[3];
	private Entity aimLayer = new Entity();
	private Entity bubbleLayer = new Entity();
	private Entity launcherLayer = new Entity();
	private Entity basketAnimLayer = new Entity();
	private Entity effectLayer = new Entity();
	private Entity hudLayer = new Entity();
	/**
	 * Package-private so other classes in this package can reach the layer that addFruit and
	 * dropFruit attach to and detach from.
	 */
	Entity fruitLayer = new Entity();
	private Entity basketContainer = new Entity();
	private Entity basketSpriteLayer = new Entity();
	private Entity overlayLayer = new Entity();
	private Entity topLayer = new Entity();
	final BubbleGame game;
	private final FixedAngleBehavior fixedAngleBehavior;
	private final LaserBehavior laserBehavior;
	final GoodJobPanel goodJobPanel;
	final BubbleSpriteBatch spriteBatch;
	final BubbleLauncher launcher;
	private final StarLevelBar starLevelBar;
	private BubbleGameTitleHud titleHud;
	private BubbleSpinHud spinHud;
	final BubblePrizeHud prizeHud;
	private final ShineEffectAnimationBatch shineBatch;
	private final ShopPromptingEntity shopPrompt;
	private final SinglePropShop propShop;
	final AimLine aimLine;
	private final BubblePopAnimationBatch popAnimationBatch;
	private final BubbleScoreAnimationBatch scoreAnimationBatch;
	private BubbleBasketAnimation basketAnimation;
	private final FireExplosionBatch fireExplosionBatch;
	private final PhysicsWorld physicsWorld;

	/**
	 * The scene subscribes itself to the game first, so the game's events reach the handlers
	 * below.
	 */
	public BubbleScene(BubbleGame game) {
		this.game = game;
		this.game.addEventListener(this);
		this.fixedAngleBehavior = new FixedAngleBehavior(game);
		this.laserBehavior = new LaserBehavior(game);
		this.goodJobPanel = new GoodJobPanel();
		this.goodJobPanel.setVisible(false);
		this.hudLayer.attachChild(this.goodJobPanel);
		this.spriteBatch = new BubbleSpriteBatch(game);
		this.bubbleLayer.attachChild(this.spriteBatch);
		// With a board width of 713, the x offset is (768 - 713) / 2 = 27.5, so the board is
		// centered; its top edge sits at y = 85, the same resting value updateScroll returns to.
		this.spriteBatch.setPosition((768.0F - getBoardWidth()) / 2, 85);
		this.launcher = new BubbleLauncher(game);
		this.launcherLayer.attachChild(this.launcher);
		registerTouchArea(this.launcher.getTouchHandler());
		// Centers the launcher horizontally and places its bottom edge 80 units above the screen
		// bottom.
		this.launcher.setPosition((768.0F - this.launcher.getWidth()) / 2, 1280.0F - this.launcher.getHeight() - 80);
		// Must come after the launcher is positioned, because getLauncherPosition transforms the
		// pivot through the launcher's current placement; the result seeds both the aim line and
		// the launch detector.
		float[] launchPosition = getLauncherPosition();
		TextureRegion lineTexture = BubbleApplication.getTextureRegion("line.png");
		// Two 30-wide strips cover x 0 to 30 and 738 to 768, slightly overlapping the board edges
		// at 27.5 and 740.5.
		Sprite lineLeft = new Sprite(0, 0, 30, 1284, lineTexture);
		Sprite lineRight = new Sprite(738, 0, 30, 1284, lineTexture);
		hudLayer.attachChild(lineLeft);
		hudLayer.attachChild(lineRight);

		this.starLevelBar = new StarLevelBar(game.getFirstStarScore(), game.getSecondStarScore(), game.getThirdStarScore());
		this.starLevelBar.setPosition(722, 830);
		hudLayer.attachChild(this.starLevelBar);
		this.titleHud = new BubbleGameTitleHud(game);
		this.hudLayer.attachChild(this.titleHud);
		this.spinHud = new BubbleSpinHud(game);
		this.spinHud.setPosition(0, 1280.0F - this.spinHud.getVisibleHeight());
		this.hudLayer.attachChild(this.spinHud);
		this.prizeHud = new BubblePrizeHud(game);
		this.prizeHud.setPosition(768.0F - this.prizeHud.b(), 1280.0F - this.prizeHud.c());
		registerTouchArea((org.anddev.andengine.entity.scene.c) this.prizeHud);
		this.hudLayer.attachChild(this.prizeHud);

		this.shineBatch = new ShineEffectAnimationBatch();
		this.hudLayer.attachChild(this.shineBatch);

		this.shopPrompt = new ShopPromptingEntity();
		this.hudLayer.attachChild(this.shopPrompt);
		this.propShop = new SinglePropShop(game);
		this.hudLayer.attachChild(this.propShop);

		// These are 27.5 and 740.5, the board's left and right edges, which bound the aim line; 85
		// is the board top.
		float leftBound = getScale();
		float rightBound = getMax();
		this.aimLine = new AimLine(game, BubbleApplication.loadTiledTexture("aim_point.png", 6, 1), launchPosition[0], launchPosition[1], leftBound, rightBound, 85);
		this.aimLayer.attachChild(this.aimLine);
		this.popAnimationBatch = new BubblePopAnimationBatch();
		this.bubbleLayer.attachChild(this.popAnimationBatch);
		this.scoreAnimationBatch = new BubbleScoreAnimationBatch();
		this.effectLayer.attachChild(this.scoreAnimationBatch);

		this.basketAnimation = new BubbleBasketAnimation(this.basketAnimLayer, this.effectLayer);
		this.fireExplosionBatch = new FireExplosionBatch();
		this.effectLayer.attachChild(this.fireExplosionBatch);

		// Positive y gravity pulls bodies down the screen, since screen y grows downward.
		this.physicsWorld = new PhysicsWorld(new Vector2(0, 9.80665F), true);
		// Walls and baskets need the world to exist, and the baskets must join the composite
		// listener, which createBaskets does, before the world starts stepping.
		createWalls();
		createBaskets();
		this.physicsWorld.a(this.contactListener);
		// Registering the world as an update handler makes it step along with the scene's updates.
		registerUpdateHandler(this.physicsWorld);

		a(new BubbleLaunchingDetector(game, launchPosition[0], launchPosition[1]));

		// The background texture is chosen by the level id; recycleResources unloads the same
		// name.
		Sprite bgSprite = new Sprite(0, 0, 768, 1280, BubbleApplication.getInstance().getTextureLoader().getTextureRegion(BubbleGame.getBackgroundName(game.getLevelId())));
		SpriteBackground background = new SpriteBackground(bgSprite);
		setBackground(background);
		// Runs last so every layer already holds its children when it joins the scene.
		attachLayers();
	}

	/**
	 * Creates the three baskets in left, middle, right order, places each at its LAUNCH_POSITIONS
	 * entry, and moves each basket's front sprite into basketSpriteLayer at the same spot.
	 */
	private void createBaskets() {
		BasketPart part = null;
		for (int i = 0; i < this.baskets.length; i++) {
			switch (i) {
				case 0:
					part = BasketPart.left;
					break;
				case 1:
					part = BasketPart.middle;
					break;
				case 2:
					part = BasketPart.right;
					break;
			}
			this.baskets[i] = new BubbleFruitBasket(game, part, this.physicsWorld);
			this.baskets[i].moveTo(GameConstants.LAUNCH_POSITIONS[i][0], GameConstants.LAUNCH_POSITIONS[i][1]);
			this.basketContainer.attachChild(this.baskets[i]);
			this.contactListener.addListener(this.baskets[i]);

			Sprite frontSprite = this.baskets[i].getFrontSprite();
			frontSprite.setPosition(GameConstants.LAUNCH_POSITIONS[i][0], GameConstants.LAUNCH_POSITIONS[i][1]);

			// basketSpriteLayer is attached after fruitLayer and basketAnimLayer, so the basket
			// fronts draw over falling fruit and basket effects.
			this.basketSpriteLayer.attachChild(frontSprite);
		}
	}

	/**
	 * Two static one-unit-wide bodies spanning y -1280 to 1280 at x 0 and 768 keep physics bodies
	 * inside the screen width, including above the visible area.
	 */
	private void createWalls() {
		Rectangle leftWall = new Rectangle(0, -1280, 1, 2560);
		Rectangle rightWall = new Rectangle(768, -1280, 1, 2560);
		final FixtureDef wallFixtureDef = PhysicsFactory.a(0, 0.5f, 0.5f, false, (short) 2, (short) -1, (short) 0);
		PhysicsFactory.a(this.physicsWorld, leftWall, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.a(this.physicsWorld, rightWall, BodyType.StaticBody, wallFixtureDef);
	}

	/**
	 * Children draw in attach order, so aimLayer is lowest and overlayLayer is topmost; reordering
	 * these calls changes what covers what.
	 */
	private void attachLayers() {
		attachChild(this.aimLayer);
		attachChild(this.launcherLayer);
		attachChild(this.basketContainer);
		attachChild(this.bubbleLayer);
		attachChild(this.fruitLayer);
		attachChild(this.basketAnimLayer);
		attachChild(this.basketSpriteLayer);
		attachChild(this.topLayer);
		attachChild(this.effectLayer);
		attachChild(this.hudLayer);
		attachChild(this.overlayLayer);
	}

	/**
	 * Flies a pooled bubble of the given type from the prize HUD's second-bubble spot to the
	 * launch point over 0.3 seconds, then forwards the callbacks to the adapter.
	 */
	private void moveBubbleToPrize(final int typeId, final EntityModifierAdapter adapter) {
		final Bubble bubble = BubbleApplication.getInstance().getSpritePool().obtain(typeId);
		float[] prizePosition = this.prizeHud.g(BubblePrizeHud.secondBubblePosition[0], BubblePrizeHud.secondBubblePosition[1]).clone();
		float[] launchPosition = getLauncherPosition();

		// Both endpoints are shifted 31 units left and up, so the target point lands 31 units
		// inside the sprite's top-left corner.
		MoveModifier modifier = new MoveModifier(0.3F, prizePosition[0] - 31.0F, launchPosition[0] - 31.0F, prizePosition[1] - 31.0F, launchPosition[1] - 31.0F, new org.anddev.andengine.entity.modifier.b() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				adapter.a(modifier, entity);
				// Detaching and recycling are deferred to the update thread so the entity tree is
				// not changed in the middle of a modifier callback; the bubble returns to the pool
				// for reuse.
				BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						bubble.detachSelf();
						BubbleApplication.getInstance().getSpritePool().recycle(bubble);
					}
				});
			}

			@Override
			public void b(IModifier modifier, org.anddev.andengine.entity.a entity) {
				adapter.b(modifier, entity);
			}
		});
		bubble.registerEntityModifier(modifier);
		this.hudLayer.attachChild(bubble);
	}

	/**
	 * Mirror of moveBubbleToPrize: the same 0.3-second flight, but from the launch point to the
	 * prize HUD's second-bubble spot, with the same recycling on the update thread.
	 */
	private void moveBubbleFromPrize(int typeId, final EntityModifierAdapter adapter) {
		final Bubble bubble = BubbleApplication.getInstance().getSpritePool().obtain(typeId);
		float[] launchPosition = getLauncherPosition();
		float[] prizePosition = this.prizeHud.g(BubblePrizeHud.secondBubblePosition[0], BubblePrizeHud.secondBubblePosition[1]).clone();
		MoveModifier modifier = new MoveModifier(0.3F, launchPosition[0] - 31.0F, prizePosition[0] - 31.0F, launchPosition[1] - 31.0F, prizePosition[1] - 31.0F, new org.anddev.andengine.entity.modifier.b() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				adapter.a(modifier, entity);
				BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						bubble.detachSelf();
						BubbleApplication.getInstance().getSpritePool().recycle(bubble);
					}
				});
			}

			@Override
			public void b(IModifier modifier, org.anddev.andengine.entity.a entity) {
				adapter.b(modifier, entity);
			}
		});
		bubble.registerEntityModifier(modifier);
		this.hudLayer.attachChild(bubble);
	}

	private void eliminateBubbles(final int[] pEliminatedBubbleEntries) {
		getSpriteBatch().eliminateBubbles(pEliminatedBubbleEntries);
	}

	/**
	 * Laser bubbles share the single laserBehavior instance; every other type shares
	 * fixedAngleBehavior.
	 */
	private BubbleBehavior behaviorFor(int type) {
		if (type == BubbleType.laser.getId()) {
			return this.laserBehavior;
		}
		return this.fixedAngleBehavior;
	}

	public void hideShopPrompt() {
		this.shopPrompt.hide();
	}

	public BubbleSpinHud getSpinHud() {
		return this.spinHud;
	}

	/**
	 * The board's current y offset, which changes as updateScroll moves the sprite batch.
	 */
	@Override
	public float getValue() {
		return this.spriteBatch.getY();
	}

	@Override
	public float getValueFor(float rateX) {
		return this.spriteBatch.g(rateX, 0)[0];
	}

	/**
	 * The running score feeds both the title HUD and the star level bar, whose thresholds come
	 * from the game in the constructor.
	 */
	@Override
	public void onBubbleShot(int score) {
		this.titleHud.setValue(score);
		this.starLevelBar.setScore(score);
	}

	@Override
	public void onBubbleLaunched(int typeId, final float angle) {
		// The behavior is picked from the pooled bubble's own type, and the bubble is placed so
		// the launch point sits at half of its b() and c() values from its corner.
		final Bubble bubble = BubbleApplication.getInstance().getSpritePool().obtain(typeId);
		BubbleBehavior behavior = behaviorFor(bubble.getType());
		float[] launchingPoint = getLauncherPosition();
		bubble.setPosition(launchingPoint[0] - bubble.b() / 2, launchingPoint[1] - bubble.c() / 2);
		this.bubbleLayer.attachChild(bubble);
		behavior.launch(bubble, angle);
	}

	@Override
	public void onBubbleStuck(final int lastShotBubble, final int lastRowAffected) {
		updateScroll();
	}

	/**
	 * Every non-null bubble other than the one just shot gets checkAndSpawn with the event data;
	 * index counts array slots, including null ones, so it always matches the bubble's position.
	 */
	@Override
	public void onBubbleAttached(final int lastShotBubble, final int lastRowAffected, final int bubblesX[], final int bubblesY[], int bubbleCount) {
		Bubble[] bubbles = this.spriteBatch.getBubbles();
		int index = 0;

		for (Bubble bubble : bubbles) {
			if (bubble == null) {
				index++;
				continue;
			}
			if (lastShotBubble == index) {
				index++;
				continue;
			}
			bubble.checkAndSpawn(game, lastShotBubble, lastRowAffected, bubblesX, bubblesY, bubbleCount);
			index++;
		}

		// The counts are compared for equality, so a warning plays only when the remaining count
		// is exactly 10 or exactly 5 at this point.
		if (this.game.getBubbleAlgorithm().getBubbleCount() == 10) {
			BubbleApplication.playSound("almost_out_of_bubbles.ogg");
			BubbleApplication.getInstance().showToast(BubbleApplication.getInstance().getResources().getString(R.string.almost_out_of_bubbles, 10));
		}
		if (this.game.getBubbleAlgorithm().getBubbleCount() == 5) {
			BubbleApplication.playSound("almost_out_of_bubbles.ogg");
			BubbleApplication.getInstance().showToast(BubbleApplication.getInstance().getResources().getString(R.string.almost_out_of_bubbles, 5));
		}

		// Re-aims the aim line at the game's current swing angle after each attachment.
		this.aimLine.setAngle(this.game.getSwingAngle());
	}

	public void addFruit(BubbleFruit fruit) {
		this.fruitLayer.attachChild(fruit);
	}

	public void playBasketAnimation(BasketPart part) {
		this.basketAnimation.playGold(part);
	}

	public void playBasketAnimationFor(BasketPart part, int value) {
		this.basketAnimation.showScore(part, value);
	}

	public void setBasketAnimationActive(BasketPart part, boolean active) {
		this.basketAnimation.playEnergy(part, active);
	}

	public void showPropShop(ShopItem item) {
		// Uses the item's own cost type and -1 as the option index; showPropShopWithOption passes
		// both explicitly.
		this.propShop.showProp(this, item, item.getCostType(), this.game.getLevelId(), -1, true);
	}

	public void showPropShopWithOption(ShopItem item, PaymentType pType, int optionIndex) {
		this.propShop.showProp(this, item, pType, this.game.getLevelId(), optionIndex, true);
	}

	/**
	 * Shows the good-job panel and, in the a callback, hides it again before forwarding; listener
	 * may be null, in which case nothing is forwarded.
	 */
	public void showGoodJob(final org.anddev.andengine.entity.modifier.b listener, float x, float y, float offsetY) {
		this.goodJobPanel.setVisible(true);
		this.goodJobPanel.playShowAnimation(new org.anddev.andengine.entity.modifier.b() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				BubbleScene.this.goodJobPanel.setVisible(false);
				if (listener != null) {
					listener.a(modifier, entity);
				}
			}

			@Override
			public void b(IModifier modifier, org.anddev.andengine.entity.a entity) {
				if (listener != null) {
					listener.b(modifier, entity);
				}
			}
		}, x, y, offsetY);
	}

	@Override
	public void addKeyHandler(KeyHandler handler) {
		BubbleApplication.getInstance().getSoundLoader().playSound("squirrel_common.ogg");
		BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
		this.game.setState(new GameScrollingState(this.game));
		AdvertisementFacade.getInstance().showAd();
	}

	@Override
	public void onBubblesPopped(int[] bubblesX) {
		if (AndLog.debugEnabled){
		AndLog.b("BubbleScene", "after bubble elimated!");}
		updateScroll();
	}

	@Override
	public void onBubblesFell(int[] x, float angle) {
		if (AndLog.debugEnabled){
		// Logs the angle both as a multiple of pi and in degrees, then removes the fallen bubbles'
		// sprites without a pop animation.
		AndLog.b("BubbleScene", "got fired +" + Arrays.toString(x) + ",pAngle=" + angle / 3.141592653589793D + " PI," + "pAngle=" + MathUtils.a(angle) + " degree.");}
		eliminateBubbles(x);
	}

	@Override
	public void onBubblesFalling(int[] x, boolean successfulShot) {
		if (AndLog.debugEnabled){
		AndLog.b("BubbleScene", "on bubble falling. " + Arrays.toString(x));}
		eliminateBubbles(x);
	}

	/**
	 * Only Back is consumed, pausing the game and returning true; any other key returns false.
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.game.pauseGame();
				handled = true;
		}
		return handled;
	}

	/**
	 * Returns a fresh two-element array filled by the launcher's transformPoint for the given
	 * coordinates.
	 */
	public float[] getLauncherPoint(float x, float y) {
		float[] point = new float[2];
		this.launcher.transformPoint(x, y, point);
		return point;
	}

	/**
	 * Left edge of the board: (768 - 713) / 2 = 27.5.
	 */
	@Override
	public float getScale() {
		return (768.0F - getBoardWidth()) / 2;
	}

	@Override
	public float getScaleFor(float rateY) {
		return this.spriteBatch.g(0, rateY)[1];
	}

	public void setSpinLevel(int level) {
		this.spinHud.setSpinProgress(level);
	}

	@Override
	public void onBubbleChanged(int index, int newType) {
		this.spriteBatch.changeBubble(index, newType);
	}

	/**
	 * The detach runs on the update thread so fruitLayer's child list is not changed while the
	 * scene is being updated.
	 */
	public void dropFruit(final BubbleFruit fruit) {
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				BubbleScene.this.fruitLayer.detachChild(fruit);
			}
		});
	}

	@Override
	public void removeKeyHandler(KeyHandler handler) {
		BubbleApplication.getInstance().getSoundLoader().stopAllSounds();
		handler.onKeyPressed();
		BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_music.ogg");
	}

	@Override
	public void onBubblesEliminated(final int[] eliminatedBubbleEntries) {
		for (int index : eliminatedBubbleEntries) {
			float x = this.game.getBubbleAlgorithm().getBubbleX(index);
			float y = this.game.getBubbleAlgorithm().getBubbleY(index);
			this.popAnimationBatch.playPopAnimation(x, y, null);
		}
		eliminateBubbles(eliminatedBubbleEntries);
	}

	@Override
	public void onBubblesDropped(final int bubblesDropBuffer[], final float energy) {
		if (AndLog.debugEnabled){
		AndLog.b("BubbleScene", "after bubble fired!");}
		updateScroll();
	}

	@Override
	public void onBubblesShaken(final int[] indices, boolean endTurn) {
		updateScroll();
	}

	@Override
	public float getMax() {
		return (768.0F + getBoardWidth()) / 2;
	}

	public void setTitleValue(int value) {
		this.titleHud.setEnergy(value);
	}

	public Entity getTopLayer() {
		return this.topLayer;
	}

	public void setTitleBonus(int value) {
		this.titleHud.setMoney(value);
	}

	public Entity getAimLayer() {
		return this.aimLayer;
	}

	/**
	 * index is 0, 1 or 2 for the left, middle or right basket as laid out in createBaskets.
	 */
	public void explodeBasket(int index) {
		this.baskets[index].hideContent();
	}

	public Entity getOverlayLayer() {
		return this.overlayLayer;
	}

	@Override
	public void onTurnEnd() {
		this.launcher.resetBubble();
		this.launcher.setBubbleSelected(false);
		this.prizeHud.updateNumber();
		final int prizeBubble = this.game.getBubbleAlgorithm().peekBubble();
		if (prizeBubble != -1) {
			moveBubbleToPrize(prizeBubble, new EntityModifierAdapter() {

				@Override
				public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
					BubbleScene.this.launcher.setBubbleSelected(true);
					BubbleScene.this.aimLine.updateColor();
				}
			});
		} else {
			BubbleScene.this.launcher.setBubbleSelected(true);
			BubbleScene.this.aimLine.updateColor();
		}
	}

	public Entity getBubbleLayer() {
		return this.bubbleLayer;
	}

	/**
	 * Resets the sprite batch and disables it, refreshes the HUDs and launcher to the game's swing
	 * angle, and returns this scene so the caller can show it.
	 */
	public Scene showResultPanel() {
		this.spriteBatch.init();
		this.spriteBatch.setEnabled(false);
		this.titleHud.refresh();
		this.prizeHud.start();
		this.spinHud.attachToScene();
		this.launcher.setPointerAngle(this.game.getSwingAngle());
		this.launcher.resetBubble();
		this.aimLine.updateColor();
		new GameStatePanel(BubbleApplication.getInstance().getString(R.string.game_info), BubbleApplication.getInstance().getString(R.string.how_to_play), 0, null, null);

		return this;
	}

	public PhysicsWorld getPhysicsWorld() {
		return this.physicsWorld;
	}

	@Override
	public void onActivate() {
		if (BubbleApplication.getInstance().isMusicOn()) {
			BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
		}
	}

	public BubbleSpriteBatch getSpriteBatch() {
		return this.spriteBatch;
	}

	@Override
	public void onDeactivate() {

		this.game.pauseGame();
		BubbleApplication.getInstance().getMusicLoader().pauseAllMusic();
	}

	public BubbleLauncher getLauncher() {
		return this.launcher;
	}

	public AimLine getAimLine() {
		return this.aimLine;
	}

	public BubbleScoreAnimationBatch getScoreAnimationBatch() {
		return this.scoreAnimationBatch;
	}

	public FireExplosionBatch getFireExplosionBatch() {
		return this.fireExplosionBatch;
	}

	/**
	 * Slot 1 is the middle basket, per createBaskets.
	 */
	public BubbleFruitBasket getMiddleBasket() {
		return this.baskets[1];
	}

	public int getScrollRows() {
		return this.scrollRows;
	}

	/**
	 * Scrolls the board so at most nine rows stay below its top edge: with 12 rows, scrollRows is
	 * 3 and targetY is 85 - 3 * 56 = -83; with 9 or fewer rows, targetY stays 85.
	 */
	public void updateScroll() {
		final float targetY;
		this.scrollRows = this.game.getBubbleAlgorithm().getRowCount() - 9;
		if (this.scrollRows > 0) {
			targetY = 85 - this.scrollRows * 56.0F;
		} else {
			targetY = 85;
		}
		// drop any scroll still running before starting a new one
		this.spriteBatch.a(new org.anddev.andengine.entity.modifier.c() {

			@Override
			public boolean a(IModifier modifier) {
				return modifier instanceof MoveYModifier;
			}
		});
		final org.anddev.andengine.util.modifier.a.b ease = org.anddev.andengine.util.modifier.a.b.a();
		// Time is 0.2 seconds per 56-unit row of distance, clamped to 0.5 to 2.5 seconds: moving
		// from 85 to -83 covers 168 units, which is 3 rows and 0.6 seconds, while any move under
		// 2.5 rows takes the 0.5-second minimum.
		float duration = Math.abs(targetY - this.spriteBatch.getY()) / 56.0F * 0.2f;
		if(duration < 0.5f){
			duration = 0.5f;
		}else if(duration > 2.5f){
			duration = 2.5f;
		}
		final float rowDuration = duration;
		this.spriteBatch.registerEntityModifier(new MoveYModifier(rowDuration, this.spriteBatch.getY(), targetY, new org.anddev.andengine.entity.modifier.b() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				// Sets targetY again in the a callback so the batch ends exactly on the target.
				BubbleScene.this.spriteBatch.setPosition(BubbleScene.this.spriteBatch.getX(), targetY);
				BubbleScene.this.game.getBubbleAlgorithm().getBubbleY(0);
			}

			@Override
			public void b(IModifier modifier, org.anddev.andengine.entity.a entity) {}
		}, ease));

	}

	public BubbleLauncher getLauncherRef() {
		return this.launcher;
	}

	/**
	 * Returns a new array each call, holding the launcher's pivot as transformed by
	 * transformLaunchPoint; the constructor, launches and prize animations all start or end
	 * bubbles here.
	 */
	public float[] getLauncherPosition() {
		float[] point = new float[2];

		this.launcher.transformLaunchPoint(this.launcher.getPivotX(), this.launcher.getPivotY(), point);
		return point;
	}

	/**
	 * Recycles the sprite batch, then unloads every listed asset texture and finally the level's
	 * background texture.
	 */
	public void recycleResources() {
		AndLog.b("BubbleScene", "Bubble scene recycle!");
		this.spriteBatch.recycle();

		for (String asset : assetFiles) {
			BubbleApplication.getInstance().getTextureLoader().unloadTexture(asset);
		}

		String bgName = BubbleGame.getBackgroundName(game.getLevelId());

		if (AndLog.debugEnabled){
			AndLog.b("BubbleScene", "unload background " + bgName);}
		BubbleApplication.getInstance().getTextureLoader().unloadTexture(bgName);
	}

	/**
	 * Constant board width used by the sprite batch x offset, getScale and getMax.
	 */
	public float getBoardWidth() {
		return 713.0F;
	}

	/**
	 * Resets the launcher and prize HUD, then starts two flights at once: the next bubble from the
	 * prize spot to the launcher, which reselects the launcher when done, and the following bubble
	 * from the launcher to the prize spot, which re-enables the HUD's second bubble when done.
	 */
	public void restartLevel() {
		this.launcher.markShotTime();
		this.launcher.resetBubble();
		this.launcher.setBubbleSelected(false);
		this.prizeHud.updateNumber();
		this.prizeHud.setSecondBubbleEnabled(false);
		final int prizeBubble = this.game.getBubbleAlgorithm().peekBubble();
		final int secondPrizeBubble = this.game.getBubbleAlgorithm().peekSecondBubble();
		EntityModifierAdapter adapter = new EntityModifierAdapter() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				BubbleScene.this.launcher.setBubbleSelected(true);
				BubbleScene.this.aimLine.updateColor();
			}
		};
		// The adapter variable is reassigned below, but this call has already received the first
		// adapter, so the two callbacks stay separate.
		moveBubbleToPrize(prizeBubble, adapter);

		adapter = new EntityModifierAdapter() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {

				BubbleScene.this.prizeHud.setSecondBubbleEnabled(true);
			}
		};
		moveBubbleFromPrize(secondPrizeBubble, adapter);
	}

	public ShineEffectAnimationBatch getShineBatch() {
		return this.shineBatch;
	}

	/**
	 * Restores the content of all three baskets, undoing explodeBasket.
	 */
	public void resetBaskets() {
		for (int i = 0; i < this.baskets.length; i++) {
			this.baskets[i].showContent();
		}
	}

	public void showShopPrompt() {
		if(AndLog.debugEnabled){
			AndLog.b("BubbleScene", "显示内部商店提示");}
		this.shopPrompt.show();
	}
}
