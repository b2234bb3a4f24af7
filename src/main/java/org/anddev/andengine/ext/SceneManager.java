package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * 主要功能为处理Scene Layer Stack.
 */
public class SceneManager {

    private Engine engine;

    public SceneManager(Engine engine) {
        this.engine = engine;
    }



    /**
     * Follows Y() links from find until it reaches s or null. Recursion depth equals the chain
     * length.
     */
    private boolean isInChain(Scene s,Scene find){
        if(find==s)
            return true;
        else if(find==null)
            return false;
        else
            return isInChain(s, find.getChildScene());
    }
    final void enterScene(Scene scene){
        engine.setScene(scene);
        AndLog.debug("SceneManager", "on scene in! scene= "+scene);
        if(scene instanceof  KeyEventListener)
            ((KeyEventListener) scene).addKeyHandler(null);
    }
    
    private boolean isInStack(Scene scene){
        Scene top=engine.getScene();
        return isInChain(scene, top);
    }
    
    /**
     * True from removeKeyHandler on the outgoing scene until its callback fires. setScene calls in
     * that window are dropped.
     */
    boolean transitioning;
    
    /**
     * Backs out of the top scene, like a 'Back' operation.
     * @return the top scene, or null if it has no parent scene.
     */
    public Scene resumeTopScene(){
      // getTopScene returns null when the engine has no scene, and top.X() then throws.
      final Scene top=getTopScene();
      Scene p=top.getParentScene();
        // A top scene without an X() parent is left in place.
        if(p==null){
            return null;
        }else{
            top.back();
            return top;
        }
    }

    public void setScene(final Scene scene) {
        Scene now = engine.getScene();
        if (now != null) {
            if (now instanceof KeyEventListener) {
            	if(transitioning==false)
            	{
            		transitioning=true;
            		AndLog.debug("SceneManager", "on scene out!" + "scene="+ now);
            		((KeyEventListener) now).removeKeyHandler(new KeyHandler() {

            			@Override
            			public void onKeyPressed() {

            				transitioning=false;
            				enterScene(scene);
            			}
            		});	
            	}
              
            } else {
                enterScene(scene);
            }
        } else {
        	enterScene(scene);
        }
    }

    /**
     * Sets a child scene on the top scene.
     */
    public void setChildScene(Scene child, boolean modelFresh, boolean updateOnly, boolean hideOtherChildOnly) {
        getTopScene().setChildScene(child, modelFresh, updateOnly, hideOtherChildOnly);
    }

    /**
     * Returns null only when the engine holds no scene.
     */
    public Scene getTopScene() {
        Scene top = engine.getScene();
        while (top != null) {
            if (top.getChildScene() == null) {
                return top;
            } else {
                top=top.getChildScene();
            }
        }
         return top;
    }

    public void popToScene(Scene scene){
        if(this.isInStack(scene)){
            // Each pass backs out one top scene. The loop ends when the scene returned is the given
            // one, or at the root, which is never backed out.
            Scene top;
            while((top=resumeTopScene())!=scene && top!=null){

            }
        }else{
            if(AndLog.debugEnabled){
                AndLog.warning("SceneManager","can not found pScene in scene list!Back failed!");
            }
        }

    }
}
