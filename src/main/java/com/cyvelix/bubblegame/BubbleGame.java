/*
 * Runs one level, from aiming a shot to ending its turn. launchBubble only records a request;
 * updateLaunch then saves a snapshot, takes the bubble from the queue and announces the launch.
 * One of three paths ends the turn through finishShot: handleBubbleLanded for a normal landing,
 * shootBubbles for a fire or bomb landing, or updateLaunch itself for a laser. Board changes go
 * through the algorithm and are queued as dispatcher events, which reach listeners on flush. The
 * score, the run count fireTrigger and the shotFlying flag are shared by these paths, and the
 * current GameState's isTransient and isBlocking decide whether undo, swap, pause and the
 * game-over check apply.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.SpawnerBubble;
import com.cyvelix.bubblegame.bubblebird.BubbleBirdWorld;
import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubblefruit.BubbleFruitWorld;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher;
import com.cyvelix.bubblegame.bubblescene.BubbleEventListener;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.bubblescene.PopEffectController;
import com.cyvelix.bubblegame.bubblescene.SwarmAtkHandler;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.prophint.BuyExtraBubbleHint;
import com.cyvelix.bubblegame.prophint.LastNutHint;
import com.cyvelix.bubblegame.prophint.MissFireShotHint;
import com.cyvelix.bubblegame.prophint.PropHintListener;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.GameState;
import com.cyvelix.bubblegame.state.OnFireState;
import com.cyvelix.bubblegame.ui.GamePausePanel;
import com.cyvelix.bubblegame.ui.OnCompleteListener;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * The level being played: owns the board (BubbleSafariAlgorithm), the scene, the game state and the
 * event dispatcher, and runs a shot from launch to landing.
 */
public class BubbleGame {

	/** Points per bubble popped, removed or burnt, and per bubble that falls off the board. */
	private static final int POP_SCORE = 10;
	/**
	 * Worked example: a shot that pops 3 bubbles and drops 4 scores 3 * 10 + 4 * 20 = 110.
	 */
	private static final int DROP_SCORE = 20;
	/** Consecutive shots that make bubbles fall before fire mode starts. */
	private static final int FIRE_TRIGGER_SHOTS = 3;
	/** Spin bar progress per popped bubble; the speed slot prop doubles it. */
	private static final int SPIN_PROGRESS = 10;

	private final int levelId;
	private final LevelData levelData;
	private final PropManager propManager;
	private final BubbleEventDispatcher eventDispatcher;
	private final BubbleScene scene;
	private final BubbleSafariAlgorithm algorithm;
	private final GameOverDetector gameOverDetector;
	/**
	 * Receives a snapshot at every launch in updateLaunch and gives the latest one back in
	 * tryResume.
	 */
	private final BubbleGameSnapshotManager snapshotManager;
	private final BubbleBirdWorld birdWorld;
	private final BubbleFruitWorld fruitWorld;
	private final SwarmAtkHandler swarmAtkHandler;
	/**
	 * Built once and reused each time the run of dropping shots reaches two.
	 */
	private final Sprite heatingUpSprite;

	private GameState state;
	private int score;
	/** Consecutive shots that made bubbles fall; saved with each snapshot. */
	public int fireTrigger;
	/**
	 * The last aim angle, kept so that setAimEnabled can redraw the aim line at it.
	 */
	private float swingAngle;
	/**
	 * Set by launchBubble, read and cleared by updateLaunch, and cleared by setState.
	 */
	private boolean launchRequested;
	/** A launched shot has not yet finished its turn. */
	private boolean shotFlying;
	/**
	 * Carries the angle from launchBubble to the launch event sent in updateLaunch.
	 */
	private float launchAngle;
	private int combo;
	private int shots;
	/** Baskets holding honey from block bees; a swarm takes one instead of attacking. */
	private int freezeCount;
	/**
	 * Once enabled it stays on for the rest of the level and doubles the spin bar gain.
	 */
	private boolean speedBoost;
	/**
	 * The banner on screen now, compared by identity when a banner's animation finishes.
	 */
	private Sprite popSprite;
	/**
	 * The last dialog opened; it stays set after dismissal, so callers check isShown as well.
	 */
	private AndDialog pauseDialog;

	public BubbleGame(int pLevelId, LevelData pLevelData, PropManager pPropManager) {
		this.levelId = pLevelId;
		this.levelData = pLevelData;
		this.propManager = pPropManager;
		// The scene registers itself as a listener in its constructor, and the algorithm measures
		// the board through the scene, so the order here is fixed.
		this.eventDispatcher = new BubbleEventDispatcher();
		this.scene = new BubbleScene(this);
		this.algorithm = new BubbleSafariAlgorithm(pLevelData.getColorTypes(), 31, 11, pLevelData.getSpecialTypes(), this.scene, pLevelData.getBubbleCount(), this);
		this.gameOverDetector = new GameOverDetector(this);
		this.snapshotManager = new BubbleGameSnapshotManager(this);
		this.birdWorld = new BubbleBirdWorld(this);
		this.fruitWorld = new BubbleFruitWorld(this);
		this.swarmAtkHandler = new SwarmAtkHandler(this);
		this.heatingUpSprite = new Sprite(0, 0, BubbleApplication.getTextureRegion("heating_up.png"));

		addEventListener(this.birdWorld);
		addEventListener(this.fruitWorld);
		addEventListener(new PopEffectController(this));
		addEventListener(new BuyExtraBubbleHint(this));
		addEventListener(new LastNutHint(this));
		addEventListener(new MissFireShotHint(this));
		addEventListener(new PropHintListener(this));

		this.scene.registerUpdateHandler(this.swarmAtkHandler);
		// Its c_ passes each frame's elapsed seconds to onUpdate; l_ does nothing.
		this.scene.registerUpdateHandler(new org.anddev.andengine.engine.handler.a() {
			@Override
			public void c_(float pSecondsElapsed) {
				onUpdate(pSecondsElapsed);
			}

			@Override
			public void l_() {
			}
		});
		// Builds the bubble sprites from the board once every part above exists.
		this.scene.getSpriteBatch().resetBubbles(true);
	}

	/**
	 * Per frame: the state's update and timer run unless the pause dialog is open, and fruit that
	 * fell off the screen is removed.
	 */
	final void onUpdate(float pSecondsElapsed) {
		if (this.pauseDialog != null && this.pauseDialog.isShown()) {
			return;
		}
		// The state is read once, so a state that switches during its own onUpdate does not get
		// the timer step.
		final GameState current = this.state;
		if (current != null) {
			current.onUpdate(pSecondsElapsed);
			// The timer runs only when onUpdate left the same state current.
			if (current == this.state) {
				current.updateTimer(pSecondsElapsed);
			}
		}
		// Runs every frame that is not paused, even when no state is set.
		this.fruitWorld.removeFallen();
	}

	public static String getBackgroundName(int pLevelId) {
		// One background per big level: background1.jpg to background4.jpg.
		return "background" + (BubbleApplication.getInstance().getBigLevelFor(pLevelId) + 1) + ".jpg";
	}

	public int getLevelId() {
		return this.levelId;
	}

	public int getLevel() {
		return this.levelId;
	}

	public LevelData getLevelData() {
		return this.levelData;
	}

	public PropManager getPropManager() {
		return this.propManager;
	}

	public BubbleScene getScene() {
		return this.scene;
	}

	public BubbleSafariAlgorithm getBubbleAlgorithm() {
		return this.algorithm;
	}

	public BubbleSafariAlgorithm getBoard() {
		return this.algorithm;
	}

	public GameState getState() {
		return this.state;
	}

	/**
	 * The new state becomes current before the old one exits and the new one enters, so a state
	 * that switches again on entry wins. A launch still pending is dropped.
	 */
	public void setState(GameState pState) {
		AndLog.b("BubbleGame", "set state " + pState);
		final GameState old = this.state;
		this.state = pState;
		this.launchRequested = false;
		if (old != null) {
			old.onExit();
		}
		// pState must not be null, because onEnter is called on it without a check.
		pState.onEnter();
	}

	public BubbleFruitWorld getFruitWorld() {
		return this.fruitWorld;
	}

	public BubbleBirdWorld getBirdWorld() {
		return this.birdWorld;
	}

	public BubbleEventDispatcher getEventDispatcher() {
		return this.eventDispatcher;
	}

	public void addEventListener(BubbleEventListener pListener) {
		this.eventDispatcher.addListener(pListener);
	}

	public void removeEventListener(BubbleEventListener pListener) {
		this.eventDispatcher.removeListener(pListener);
	}

	public void flushEvents() {
		this.eventDispatcher.flush();
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int pScore) {
		this.score = pScore;
	}

	/**
	 * Unlike addPoints, this flushes at once, so the new score is delivered right away.
	 */
	public void addScore(int pScore) {
		addPoints(pScore);
		this.eventDispatcher.flush();
	}

	public int getFirstStarScore() {
		return this.levelData.getOneStarScore();
	}

	public int getSecondStarScore() {
		return this.levelData.getTwoStarScore();
	}

	public int getThirdStarScore() {
		return this.levelData.getThreeStarScore();
	}

	/** The star bar's rule (StarLevelBar): the first star at its score, the others above theirs. */
	public int getStarCount() {
		// With star scores 1000, 2000 and 3000, a score of 1000 gives 1 star, 2000 still gives 1,
		// and 2001 gives 2.
		if (this.score > getThirdStarScore()) {
			return 3;
		} else if (this.score > getSecondStarScore()) {
			return 2;
		} else if (this.score >= getFirstStarScore()) {
			return 1;
		}
		return 0;
	}

	public int getFireTrigger() {
		return this.fireTrigger;
	}

	/** Extra bubbles bought this level. */
	public int getCombo() {
		return this.combo;
	}

	public void incrementCombo() {
		this.combo++;
	}

	/** Trap escapes bought this level. */
	public int getShots() {
		return this.shots;
	}

	public void incrementShots() {
		this.shots++;
	}

	/** Nut bubbles left on the board; a fall of fewer nuts than this earns "good job". */
	public int getGameOverProgress() {
		return this.gameOverDetector.countLeftGoalBubbles();
	}

	public BubbleType[] getBubbleColors() {
		// Keeps the level's colour order: the result has one BubbleType per id, in the same
		// positions.
		final int[] colors = this.levelData.getColorTypes();
		final BubbleType[] types = new BubbleType[colors.length];
		for (int i = 0; i < colors.length; i++) {
			types[i] = BubbleType.fromId(colors[i]);
		}
		return types;
	}

	public float getSwingAngle() {
		return this.swingAngle;
	}

	/**
	 * Angle in radians, 0 straight up.
	 */
	public void updateAim(float pAngle) {
		this.swingAngle = pAngle;
		this.scene.getAimLine().setAngle(pAngle);
		this.scene.getLauncher().setPointerAngle(pAngle);
	}

	/**
	 * Asks for the current bubble to be shot at the angle; the shot leaves on the next update of a
	 * state that shoots. Returns the bubble's type, or -1 when no bubble is left or a shot is still
	 * flying.
	 */
	public int launchBubble(float pAngle) {
		// While shotFlying is set, no new request is taken, even when bubbles remain in the queue.
		final int type = this.shotFlying ? -1 : this.algorithm.peekBubble();
		if (type >= 0) {
			this.launchRequested = true;
			this.launchAngle = pAngle;
		}
		return type;
	}

	/**
	 * Per-frame step of the states that shoot: the requested shot is taken from the queue, saved for
	 * undo and launched. A laser never lands, so its turn ends here.
	 */
	public void updateLaunch(float pSecondsElapsed) {
		if (!this.launchRequested) {
			return;
		}
		this.launchRequested = false;
		// The front of the queue is read again at launch time, so a swap made after the request is
		// honoured and an empty queue cancels the request.
		final int type = this.algorithm.peekBubble();
		if (type < 0) {
			return;
		}
		// The snapshot is taken before nextBubble consumes the bubble, so an undo puts back the
		// board, score and run count as they were before this shot.
		this.snapshotManager.push(type, this.score, this.fireTrigger, this.algorithm.copyBubbles());
		this.algorithm.nextBubble();
		// Blocks launchBubble until finishShot clears the flag.
		this.shotFlying = true;
		this.eventDispatcher.onBubbleLaunched(type, this.launchAngle);
		this.eventDispatcher.flush();
		// No landing call follows a laser, so finishShot is called here to end its turn.
		if (type == BubbleType.laser.getId()) {
			finishShot();
		}
	}

	public int takeNextBubble() {
		return this.algorithm.nextBubble();
	}

	/**
	 * Puts the type in front of the queue as an extra bubble and reloads the launcher.
	 */
	public void reloadBubble(int pType) {
		this.algorithm.pushBubble(pType);
		this.eventDispatcher.onTurnEnd();
		this.eventDispatcher.flush();
	}

	public void trySwapBubble() {
		// A swap needs a transient state and a second bubble in the queue; otherwise nothing
		// happens.
		if (this.state != null && this.state.isTransient() && this.algorithm.peekSecondBubble() >= 0) {
			this.algorithm.swapNextBubbles();
			this.scene.restartLevel();
		}
	}

	public void addBonus(int pCount) {
		this.algorithm.addBubbleCount(pCount);
		this.eventDispatcher.onTurnEnd();
		this.eventDispatcher.flush();
	}

	public void setAimEnabled(boolean pEnabled) {
		this.scene.getAimLine().setBounce(pEnabled);
		this.scene.getAimLine().setAngle(this.swingAngle);
	}

	/**
	 * Undoes the last shot while playing: board, score, fire trigger and launched bubble come back,
	 * the sprites follow the board, then step their own counters back (a bomb that went off comes
	 * back new and winds back to 1).
	 */
	public void tryResume() {
		// With no state set, undo is still allowed.
		if (this.state != null && !this.state.isTransient()) {
			return;
		}
		// When undo returns false, nothing is reset and no event is sent.
		if (this.snapshotManager.undo()) {
			// The sprites are rebuilt from the restored board, not patched one by one.
			this.scene.getSpriteBatch().resetBubbles(false);
			this.scene.getSpriteBatch().updateBubbles();
			// Re-sends the restored score so that score listeners show it again.
			this.eventDispatcher.onBubbleShot(this.score);
			this.eventDispatcher.onTurnEnd();
			this.eventDispatcher.flush();
		}
	}

	/** Entering fire mode loads three fire bubbles. */
	public void resetBubbles() {
		this.algorithm.fireThreeBubbles();
		this.eventDispatcher.onTurnEnd();
		this.eventDispatcher.flush();
	}

	/**
	 * The landing step: the bubble is placed; if it is fixed or lands as a colour (a rainbow or water
	 * takes one), a group of three or more of its colour pops and whatever no longer hangs from the
	 * top falls. Then the score, the events, the state, the game-over check and the end of the turn
	 * follow.
	 */
	public void handleBubbleLanded(int pIndex, int pType, boolean pFixed, int pTouchedIndex) {
		AndLog.b("BubbleGame", "bubble landed, index=" + pIndex + ",type=" + pType + ",touched=" + pTouchedIndex);
		// The board and the sprites get the bubble before the group search, so the bubble counts
		// toward its own group.
		this.algorithm.setBubble(pIndex, pType);
		this.scene.getSpriteBatch().addBubble(pIndex, pType);
		int[] popped = null;
		int[] fallen = null;
		// A fixed bubble skips the type test; otherwise only types whose id is at most color_5's
		// id look for a group.
		if (pFixed || pType <= BubbleType.color_5.getId()) {
			final int[] group = this.algorithm.getConsecutiveBubbles(pIndex);
			// A bubble that lands beside two of its colour makes a group of 3 and pops; beside
			// only one, nothing pops.
			if (group.length >= 3) {
				popped = group;
				this.algorithm.removeBubbles(popped);
				this.eventDispatcher.onBubblesEliminated(popped);
				this.eventDispatcher.onBubblesPopped(popped);
				addPoints(popped.length * POP_SCORE);
				// Popping 4 bubbles adds 4 * 10 = 40 to the spin bar, or 80 with the speed boost.
				this.scene.getSpinHud().setSpinProgress(popped.length * SPIN_PROGRESS * (this.speedBoost ? 2 : 1));
				// Bubbles fall only after a pop; drop returns null when nothing is left hanging.
				fallen = drop(this.algorithm.getDisconnectedBubbles(), true);
			}
		}
		// With no pop, the stuck event carries the number of bubbles left to shoot.
		if (popped == null) {
			this.eventDispatcher.onBubbleStuck(pIndex, this.algorithm.getBubbleCount());
		}
		// Only a shot that pops and drops extends the run; any other landing resets it to 0. Shots
		// 1 and 2 with falls give 2 and show the banner, and a third gives 3, which finishShot
		// turns into fire mode.
		this.fireTrigger = fallen != null ? this.fireTrigger + 1 : 0;
		if (this.fireTrigger == FIRE_TRIGGER_SHOTS - 1 && this.state instanceof CommonState) {
			playPopAnimation(this.heatingUpSprite);
		}
		// popped and fallen are null when nothing popped or fell.
		this.eventDispatcher.onBubbleAttached(pIndex, pType, popped, fallen, pTouchedIndex);
		this.eventDispatcher.flush();
		finishShot();
	}

	/**
	 * Recolours one cell.
	 */
	public void handleBubbleHit(int pIndex, int pNewType) {
		this.algorithm.setBubble(pIndex, pNewType);
		this.eventDispatcher.onBubbleChanged(pIndex, pNewType);
		this.eventDispatcher.flush();
	}

	/**
	 * The landing step of a fire shot: the burnt bubbles fly off the board, what no longer hangs
	 * from the top falls, and the turn ends.
	 */
	public void shootBubbles(int[] pIndices, float pVelocityX, float pVelocityY) {
		int[] burnt = null;
		if (pIndices.length > 0) {
			burnt = pIndices;
			// Listeners read the cells' types, so the event is delivered before they are cleared.
			this.eventDispatcher.onBubblesFell(burnt, (float) Math.atan2(pVelocityX, -pVelocityY));
			this.eventDispatcher.flush();
			this.algorithm.removeBubbles(burnt);
			addPoints(burnt.length * POP_SCORE);
		}
		// The drop check runs even when nothing was burnt, and the turn still ends.
		final int[] fallen = drop(this.algorithm.getDisconnectedBubbles(), true);
		// An index of -1 marks that no bubble settled on the board.
		this.eventDispatcher.onBubbleAttached(-1, BubbleType.fire.getId(), burnt, fallen, -1);
		this.eventDispatcher.flush();
		finishShot();
	}

	public void removeBubble(int pIndex) {
		removeBubbles(new int[] { pIndex }, false);
	}

	public void removeBubbles(int[] pIndices, boolean pFlag) {
		// An empty list sends no events and adds no score.
		if (pIndices.length == 0) {
			return;
		}
		this.algorithm.removeBubbles(pIndices);
		this.eventDispatcher.onBubblesEliminated(pIndices);
		// pFlag is passed on unchanged to the shake event.
		this.eventDispatcher.onBubblesShaken(pIndices, pFlag);
		addPoints(pIndices.length * POP_SCORE);
		this.eventDispatcher.flush();
	}

	public void removeDisconnectedBubbles(boolean pFlag) {
		// Unlike handleBubbleLanded, this drop does not change the run count or end the turn.
		drop(this.algorithm.getDisconnectedBubbles(), pFlag);
		this.eventDispatcher.flush();
	}

	/**
	 * Only while playing: in the end-of-level phases the board is not the level's any more.
	 */
	public void checkGameOver() {
		// Outside blocking states, the detector is never asked.
		if (this.state != null && this.state.isBlocking()) {
			this.gameOverDetector.checkGameOver();
		}
	}

	public int getFreezeCount() {
		return this.freezeCount;
	}

	public void decrementFreezeCount() {
		this.freezeCount--;
	}

	/** A swarm has reached the basket in this slot. */
	public void setSceneProgress(int pSlot) {
		this.scene.explodeBasket(pSlot);
	}

	public void disturbLaunching() {
		this.swarmAtkHandler.start();
	}

	/** Block bees: the baskets are full again and the swarms go for them first. */
	public void activateFreeze() {
		// One honey basket per launch position; each swarm that takes one lowers the count by one.
		this.freezeCount = GameConstants.LAUNCH_POSITIONS.length;
		this.scene.resetBaskets();
	}

	public void updateSpawners() {
		for (Bubble bubble : this.scene.getSpriteBatch().getBubbles()) {
			// Every spawner sprite on the board is frozen; other sprites are left alone.
			if (bubble instanceof SpawnerBubble) {
				((SpawnerBubble) bubble).freeze();
			}
		}
	}

	public void enableSpeedBoost() {
		this.speedBoost = true;
	}

	/** Board cells, for the end-of-level drop; a cell's value is its type, -1 when empty. */
	public int getFruitGroupCount() {
		return this.algorithm.getSize();
	}

	public int getFruitGroup(int pIndex) {
		return this.algorithm.getBubble(pIndex);
	}

	public void dropFruitGroups(int[] pIndices, boolean pFlag) {
		drop(pIndices, pFlag);
		this.eventDispatcher.flush();
	}

	/** Bubbles left to shoot; in the bonus phase each becomes a fruit. */
	public int getFruitCount() {
		return this.algorithm.getBubbleCount();
	}

	/**
	 * The last cell holding an energy or nut bubble, the targets of the end-of-level shooting, or
	 * -1 when none is left.
	 */
	public int getMatchState() {
		// The scan runs from the last occupied cell down, so with nuts at cells 5 and 40 it
		// returns 40.
		for (int i = this.algorithm.getLastOccupiedIndex(); i >= 0; i--) {
			final int type = this.algorithm.getBubble(i);
			if (type == BubbleType.energy.getId() || type == BubbleType.nut.getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Shows the banner over the board for a moment; it replaces the one shown before.
	 */
	public void playPopAnimation(final Sprite pBanner) {
		// Any banner still on screen is removed before the new one takes its place.
		clearPopSprite();
		this.popSprite = pBanner;
		pBanner.clearEntityModifiers();
		pBanner.setPosition((768 - pBanner.b()) / 2, (1280 - pBanner.c()) / 2);
		this.scene.getOverlayLayer().attachChild(pBanner);
		// The banner scales from 0.3 to 1 over 0.3 s and then holds for 1.2 s, so it stays about
		// 1.5 s in all.
		pBanner.registerEntityModifier(new SequenceEntityModifier(new EntityModifierAdapter() {
			@Override
			public void onModifierFinished(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
				// If a newer banner has replaced this one, this finish leaves the newer banner in
				// place.
				if (BubbleGame.this.popSprite == pBanner) {
					clearPopSprite();
				}
			}
		}, new ScaleModifier(0.3f, 0.3f, 1f), new DelayModifier(1.2f)));
	}

	public void clearPopSprite() {
		final Sprite banner = this.popSprite;
		// The field is cleared at once, so a second call finds nothing to detach.
		this.popSprite = null;
		if (banner != null) {
			// The detach is left to the engine's update thread rather than done in the calling
			// thread.
			BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					banner.detachSelf();
				}
			});
		}
	}

	public void showFruit(Sprite pBanner) {
		playPopAnimation(pBanner);
	}

	/**
	 * Opens the pause dialog while playing; giving up there leaves for the map.
	 */
	public void pauseGame() {
		// Opens only in a blocking state, and never a second dialog over one already shown.
		if (this.state == null || !this.state.isBlocking() || (this.pauseDialog != null && this.pauseDialog.isShown())) {
			return;
		}
		final BubbleApplication app = BubbleApplication.getInstance();
		final AndDialog dialog = new AndDialog(app.getSceneManager(), app.getEngine());
		// The resume button plays the tap sound and closes the dialog, which lets onUpdate run
		// again.
		final GamePausePanel panel = new GamePausePanel(dialog, new org.anddev.andengine.ext.ClickListener() {
			@Override
			public void onClick() {
				BubbleApplication.playSound("tap.ogg");
				dialog.dismiss();
			}
		}, new OnCompleteListener() {
			@Override
			public void onComplete() {
				// Giving up in the panel leaves the level without ending it through the state.
				openMapScene();
			}
		});
		for (org.anddev.andengine.entity.scene.c child : panel.collectChildren()) {
			dialog.a(child);
		}
		dialog.attachChild(panel);
		// Stored so that onUpdate and resumeGame can see whether the dialog is shown.
		this.pauseDialog = dialog;
		dialog.a(app.getCamera());
	}

	public void resumeGame() {
		// Does nothing when no dialog is open.
		if (this.pauseDialog != null && this.pauseDialog.isShown()) {
			this.pauseDialog.dismiss();
		}
	}

	/**
	 * Leaves the level for the map behind a loading scene; the level's textures are released while
	 * loading.
	 */
	public void openMapScene() {
		final BubbleApplication app = BubbleApplication.getInstance();
		app.getSceneManager().setScene(new BubbleLoadingScene(new LoadingListener() {
			// Set in onLoadingEnd and read in onLoadingStart, so onLoadingEnd must run first, or a
			// null scene is set.
			BubbleMapScene mapScene;

			@Override
			public void onLoadingEnd(BubbleLoadingScene pLoadingScene) {
				// The level's resources are recycled before the map scene is built.
				BubbleGame.this.scene.recycleResources();
				this.mapScene = new BubbleMapScene(BubbleGame.this.levelId);
				pLoadingScene.setLoadingPercent(100);
			}

			@Override
			public void onLoadingStart(BubbleLoadingScene pLoadingScene) {
				app.getSceneManager().setScene(this.mapScene);
			}
		}));
	}

	private void addPoints(int pPoints) {
		// The running total goes out with the event, but nothing is flushed here; the caller
		// flushes.
		this.score += pPoints;
		this.eventDispatcher.onBubbleShot(this.score);
	}

	/**
	 * The cells fall off the board. Listeners read the cells' types, so the falling event is
	 * delivered before the cells are cleared. Returns the cells, or null when there are none.
	 */
	private int[] drop(int[] pIndices, boolean pFlag) {
		// A null result tells handleBubbleLanded that nothing fell, which resets the run count.
		if (pIndices.length == 0) {
			return null;
		}
		this.eventDispatcher.onBubblesFalling(pIndices, pFlag);
		this.eventDispatcher.flush();
		// The height of the first listed cell is read before the cells are cleared, and goes out
		// with the dropped event.
		final float topY = this.algorithm.getBubbleY(pIndices[0]);
		this.algorithm.removeBubbles(pIndices);
		this.eventDispatcher.onBubblesDropped(pIndices, topY);
		// Each fallen bubble is worth 20, e.g. 5 bubbles give 100.
		addPoints(pIndices.length * DROP_SCORE);
		return pIndices;
	}

	/**
	 * End of every shot: the state reacts, the level may end, a run of dropping shots starts fire
	 * mode, and the next turn begins.
	 */
	private void finishShot() {
		// Cleared first, so a launch request made by a listener during this step is accepted.
		this.shotFlying = false;
		if (this.state != null) {
			this.state.onBubbleFired();
		}
		// The game-over check comes before the fire-mode switch, so it sees the state that took
		// the shot.
		checkGameOver();
		if (this.fireTrigger >= FIRE_TRIGGER_SHOTS && this.state instanceof CommonState) {
			// The count is reset before the switch, so fire mode does not start again at the next
			// shot.
			this.fireTrigger = 0;
			setState(new OnFireState(this));
		}
		// Every turn, whichever path ended it, ends with this event and a flush.
		this.eventDispatcher.onTurnEnd();
		this.eventDispatcher.flush();
	}
}
