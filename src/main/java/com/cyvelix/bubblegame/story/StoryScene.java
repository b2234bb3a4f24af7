/*
 * Plays a three-picture intro story on a 768x1280 scene as a chain of camera moves, zooms, delays
 * and fades. Each step starts from the callback of the previous step's handler, modifier or
 * curtain KeyHandler, so the order lives in the nesting, not in sequential calls. addKeyHandler
 * starts the chain. Story one gets a camera tour, story two zooms out to the full picture, and
 * story three fades in before onStoryComplete. The back key stops the ocean music and reports
 * onStoryExit instead.
 */
package com.cyvelix.bubblegame.story;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CameraMoveHandler;
import org.anddev.andengine.ext.CameraZoomHandler;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.game.Curtain;
import org.anddev.game.GameScene;
import org.anddev.andengine.ext.CameraMoveRegistrar;
import org.anddev.andengine.ext.CameraZoomRegistrar;
import org.anddev.andengine.ext.KeyEventListener;
import org.anddev.andengine.ext.KeyHandler;

public class StoryScene extends GameScene implements KeyEventListener {

    /**
     * Attached after spriteLayer, so the curtain it holds is drawn above every story picture.
     */
    private final Entity overlayEntity = new Entity();
    
    /**
     * Holds the story pictures; each later one is attached after the earlier ones and so draws
     * over them.
     */
    private final Entity spriteLayer = new Entity();

    final StoryListener listener;
    final Sprite story1Sprite;
    final Sprite story2Sprite;
    
    private final Sprite story3Sprite;
    final Curtain curtain;

    /**
     * Seconds for story three's fade from alpha 0 to 1.
     */
    private final float fadeTime = 1.6f; 
    
    public StoryScene(StoryListener listener) {
        setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
        
        this.listener = listener;
        // Each picture covers the whole 768x1280 scene from the origin, so its centre is (384,
        // 640), the point resetCamera returns to.
        this.story1Sprite = new Sprite(0.0f, 0.0f, 768.0f,
                		1280.0f,
                		BubbleApplication.getTextureRegion("story1.jpg"));
        this.story2Sprite = new Sprite(0.0f, 0.0f, 768.0f, 
        		1280.0f,
        		BubbleApplication.getTextureRegion("story2.jpg"));
        this.story3Sprite = new Sprite(0.0f, 0.0f, 768.0f, 1280.0f, 
        		BubbleApplication.getTextureRegion("story3.jpg"));
        
        curtain = new Curtain(1536.0f, 2560.0f);

        attachChild(spriteLayer);
        attachChild(overlayEntity);
        
        // centre the oversized curtain on the 768x1280 scene
        this.curtain.setPosition((768.0f - this.curtain.b())/2, (1280.0f - this.curtain.c())/2);
        this.overlayEntity.attachChild(this.curtain);
    }

    /**
     * When the move handler calls back through the inner registrar, it is unregistered from the
     * scene so it stops updating. The caller's registrar, which may be null, then gets the next
     * step.
     */
    private void moveCamera(float x, float y, float time, final CameraMoveRegistrar registrar) {
		final ZoomCamera camera = getCamera();
		CameraMoveHandler moveHandler = new CameraMoveHandler(camera, x, y, time,
				 new CameraMoveRegistrar() {
				public void registerCameraMoveHandler(CameraMoveHandler moveHandler) {
				      StoryScene.this.unregisterUpdateHandler(moveHandler);
				      if (registrar != null) {
				    	  registrar.registerCameraMoveHandler(moveHandler);
				      }
				      
				}
			});
		registerUpdateHandler(moveHandler);
    }
    
    private void moveCameraWithDefaultZoom(float x, float y, final CameraMoveRegistrar registrar) {
    	moveCamera(x, y, 7.0f, registrar);
    }
    
    private void startStoryOne() {
    	// Story one starts with the ocean music looping; the end of story one, onDeactivate and
    	// the back key each stop it.
    	BubbleApplication.getInstance().getMusicLoader().playMusic("bg_ocean.ogg", true); 
    	
    	spriteLayer.attachChild(story1Sprite);
    	this.curtain.a(new KeyHandler() {
			
			@Override
			public void onKeyPressed() {
				// After the curtain's KeyHandler runs, a 1.5 second delay and then a nested 2.5
				// second delay pass before the camera tour begins.
				StoryScene.this.registerEntityModifier(new DelayModifier(1.5f, new b() {
		
					public void a(IModifier pModifier,
							 org.anddev.andengine.entity.a pItem) {
						StoryScene.this.registerEntityModifier(new DelayModifier(2.5f, new EntityModifierAdapter() {
							
							@Override
							public void a(IModifier pModifier,
									 org.anddev.andengine.entity.a pItem) {
								StoryScene.this.startCameraTour();
							}
						}));
					}
		
					public void b(IModifier pModifier,
							 org.anddev.andengine.entity.a pItem) {
					}
				}));					
			}
		}, 2.0f);
    }

	final void startCameraTour() {
	    AndLog.b("StoryScene","move camera!");
	    
		// Moves to story1Focus over 7 seconds while a separate zoom handler runs towards factor
		// 2.0. Only the move's callback, plus a 1.5 second delay, leads on to panToFocusPoint.
		moveCameraWithDefaultZoom(story1Focus[0], story1Focus[1], 
				new CameraMoveRegistrar() {
					public void registerCameraMoveHandler(CameraMoveHandler moveHandler) {
						StoryScene.this.registerEntityModifier(new DelayModifier(1.5f, new b() {
							 public void a(IModifier pModifier,  org.anddev.andengine.entity.a pItem) {
								  panToFocusPoint();
							 }
							 public void b(IModifier pModifier, org.anddev.andengine.entity.a pItem) {}
						}));
							
					}
				});
		
		// The zoom handler only unregisters itself and drives no later step.
		registerUpdateHandler(new CameraZoomHandler(getCamera(), 2.0f, 0.02f ,new CameraZoomRegistrar() {
			@Override
			public void registerCameraZoomHandler(CameraZoomHandler zoomHandler) {
				StoryScene.this.unregisterUpdateHandler(zoomHandler);
			}
		}));
	}
		
	final void panToFocusPoint() {
		   // Tour order: zoomFocusPoints[0] over 7 seconds, 1.5 seconds still, zoomFocusPoints[1]
		   // over 2 seconds, 1.0 second still, and then the curtain gets a KeyHandler that ends
		   // story one.
		   moveCameraWithDefaultZoom(zoomFocusPoints[0][0], zoomFocusPoints[0][1], 
				   new CameraMoveRegistrar() {
					
					@Override
					public void registerCameraMoveHandler(CameraMoveHandler moveHandler) {
						 StoryScene.this.registerEntityModifier(new DelayModifier(1.5f, new EntityModifierAdapter() {
							 public void a(IModifier pModifier,  org.anddev.andengine.entity.a pItem) {
								 moveCamera(
										 zoomFocusPoints[1][0], zoomFocusPoints[1][1], 
												 2.0f,
												 new CameraMoveRegistrar() {
													
													@Override
													public void registerCameraMoveHandler(CameraMoveHandler moveHandler) {
														StoryScene.this.registerEntityModifier(new DelayModifier(1.0f, new EntityModifierAdapter() {
															@Override
															public void a(IModifier pModifier,
																	 org.anddev.andengine.entity.a pItem) {
																
																curtain.b(new KeyHandler() {
																	
																	@Override
																	public void onKeyPressed() {
																		resetCamera();
																		BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_ocean.ogg");
																		// Detaching is deferred to the engine's update
																		// thread so the scene graph is not changed while it
																		// is being updated; showStoryTwo below does not wait
																		// for it.
																		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
																			
																			@Override
																			public void run() {
																				story1Sprite.detachSelf();
																			}
																		});
																		showStoryTwo();
																	}
															}, 0.5f);
															}
														}));
													}
												});
							 }
						}));
					}
		   });	
	}

	final void showStoryTwo() {
		if (AndLog.debugEnabled) AndLog.b("StoryScene","show story 2!");
		
		// Story two opens already zoomed in at factor 2.0 on story2Focus and later zooms back out.
		this.getCamera().setCenter(story2Focus[0], story2Focus[1]);
		this.getCamera().setZoomFactor(2.0f);
		spriteLayer.attachChild(this.story2Sprite);
		this.curtain.a(new KeyHandler() {
			
			@Override
			public void onKeyPressed() {
				StoryScene.this.registerEntityModifier(new DelayModifier(2.0f, new EntityModifierAdapter() {
					
					@Override
					public void a(IModifier pModifier,
							 org.anddev.andengine.entity.a pItem) {
						
						// The move back to the scene centre (384, 640) only unregisters itself.
						// The zoom to 1.0 below drives the next step, so the chain goes on only
						// once the zoom calls back.
						CameraMoveHandler moveHandler = new CameraMoveHandler(getCamera(), 384.0f, 640.0f, 7.0f, new CameraMoveRegistrar() {
							
							@Override
							public void registerCameraMoveHandler(CameraMoveHandler moveHandler) {
								StoryScene.this.unregisterUpdateHandler(moveHandler);
								
							}
						});
						
						StoryScene.this.registerUpdateHandler(moveHandler);
						StoryScene.this.registerUpdateHandler(new CameraZoomHandler(getCamera(), 1.0f, 0.01f ,new CameraZoomRegistrar() {
							@Override
							public void registerCameraZoomHandler(CameraZoomHandler zoomHandler) {							
								StoryScene.this.unregisterUpdateHandler(zoomHandler);
								
								StoryScene.this.registerEntityModifier(new DelayModifier(2.5f, new EntityModifierAdapter() {
									@Override
									public void a(IModifier pModifier,
											 org.anddev.andengine.entity.a pItem) {	
										
										// Story two fades from alpha 1 to 0 over 0.8 seconds and
										// is then detached on the update thread.
										story2Sprite.registerEntityModifier(new AlphaModifier(0.8f, 1.0f, 0.0f, new EntityModifierAdapter() {
												
												@Override
												public void a(IModifier pModifier,
														 org.anddev.andengine.entity.a pItem) {
													BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
														
														@Override
														public void run() {
															story2Sprite.detachSelf();
														}
													});
													
												}
											}));
										
										// Called right away, not after the fade, so story three,
										// attached later and drawn on top, fades in while story
										// two fades out.
										showStoryThree();
									}
								}));
							}
						}));
					}
				}));
			}
		}, 1.0f);
	}

	final void showStoryThree() {
	    if (AndLog.debugEnabled) AndLog.b("StoryScene","show story 3!");
		
		this.spriteLayer.attachChild(this.story3Sprite);
		this.story3Sprite.registerEntityModifier(new AlphaModifier(fadeTime, 0.0f, 1.0f, new EntityModifierAdapter() {
			@Override
			public void a(IModifier pModifier,
					 org.anddev.andengine.entity.a pItem) {
			    // Story three stays fully shown for 4.5 seconds after its fade before the
			    // listener, if one is set, is told the story is complete.
			    StoryScene.this.registerEntityModifier(new DelayModifier(4.5f, new EntityModifierAdapter() {
					@Override
					public void a(IModifier pModifier,
							 org.anddev.andengine.entity.a pItem) {
						if (StoryScene.this.listener != null) {
							StoryScene.this.listener.onStoryComplete(StoryScene.this);
						}
					}
				}));
			}
		}));
		
	}
	
	final ZoomCamera getCamera() {
		return (ZoomCamera)BubbleApplication.getInstance().getEngine().getCamera();
	}
	
	final void resetCamera() {
		getCamera().setZoomFactor(1.0f);
		getCamera().setCenter(384.0f, 640.0f);
	}

	/**
	 * Entering through addKeyHandler hides the advertisement and starts story one.
	 */
	@Override
	public void addKeyHandler(KeyHandler kh) {
		AdvertisementFacade.getInstance().hide();
		
	    startStoryOne();
	}

    @Override
    public void onActivate() {
    
    }

    /**
     * Stops the looping ocean music whenever the scene is deactivated, even in the middle of the
     * tour.
     */
    @Override
    public void onDeactivate() {
    	BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_ocean.ogg");
    }
    
    /**
     * Returns true for every key, so no key event passes beyond this scene. Only the back key
     * stops the music and, when a listener is set, reports onStoryExit.
     */
    @Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {	
	    	BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_ocean.ogg");
	    	if (this.listener != null) this.listener.onStoryExit(this);
	    }
	    
		return true;
	}

	/**
	 * Leaving releases the three story textures and resets the camera to zoom 1 at (384, 640)
	 * before running the given handler, so the next scene does not inherit the story's zoom.
	 */
	@Override
	public void removeKeyHandler(KeyHandler kh) {
		BubbleApplication.getInstance().getTextureLoader().unloadTexture("story1.jpg");
		BubbleApplication.getInstance().getTextureLoader().unloadTexture("story2.jpg");
		BubbleApplication.getInstance().getTextureLoader().unloadTexture("story3.jpg");
		
		resetCamera();
		kh.onKeyPressed();
	}
	
	/**
	 * Camera centres in scene coordinates: story1Focus ends the first move of story one's tour,
	 * and story2Focus is story two's start view.
	 */
	final private static float[] story1Focus = {450.0f, 600.0f};
	final private static float[] story2Focus = {350.0f, 380.0f};
	/**
	 * The two points that story one's tour visits after story1Focus, in index order.
	 */
	final static float[][] zoomFocusPoints = {{630.0f, 250.0f}, {370.0f, 200.0f}};
}
