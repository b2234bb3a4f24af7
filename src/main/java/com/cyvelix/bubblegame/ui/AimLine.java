/*
 * Draws an aiming guide as a batch of small marks stepping from a fixed start point along the aim
 * angle. Straight mode places at most 21 marks and stops near a side wall. Bounce mode reflects
 * off the walls using the board's bounce math and stops above the top bound or at the first
 * colliding point. setAngle and updateColor redraw at once, while setBounce waits for the next
 * redraw.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 瞄准线类
 */
public class AimLine extends SpriteBatch {
    private float angle;
    private final TiledTextureRegion region;
    private final BubbleGame game;
    private final float startX;
    private final float startY;
    private final float leftBound;
    private final float rightBound;
    private final float topBound;
    private boolean bounce = false;

    /**
     * 构造函数
     * @param game 主游戏
     * @param region 瞄准线使用的图片区域
     * @param startX 瞄准起始位置X 坐标
     * @param startY 瞄准起始位置Y 坐标
     * @param leftBound 左边界
     * @param rightBound 右边界
     * @param topBound 顶部边界
     */
    public AimLine(final BubbleGame game,
            final TiledTextureRegion region,
            final float startX, final float startY,
            final float leftBound, final float rightBound, final float topBound) {
        super(region.h(), 100);
        this.region = region;
        this.game = game;
        this.startX = startX;
        this.startY = startY;
        this.leftBound = leftBound;
        this.rightBound = rightBound;
        this.topBound = topBound;
    }

    /**
     * Draws dots along a straight line until a side wall is reached.
     */
    private void traceStraight(final TiledTextureRegion region, final float initAngle, final float cx, final float cy, final float length, final BubbleGame game, final float leftBound, final float rightBound) {
        float x = cx;
        float y = cy;
        // Each step moves length along the angle in radians, with y decreasing: angle 0 and length
        // 30 give points at cy-30, cy-60 and so on; i runs 0 to 20, so at most 21 points.
        for (int i = 0; i <= 20; ++i) {
            x += length * Math.sin(initAngle);
            y -= length * Math.cos(initAngle);

            // think about edge
            if (x < leftBound + 21.699999f || x > rightBound - 21.699999f) {
                break;
            }

            // Each point goes to a() as a 14 by 14 box centred on it.
            a(region, x - 7, y - 7, 14, 14);
        }
    }

    /**
     * Draws dots, reflecting off the side walls, until the path is blocked.
     */
    private void traceBounce(final TiledTextureRegion region, final float initAngle, final float cx, final float cy, final float length, final BubbleGame game, final float leftBound, final float rightBound) {
        float x = cx;
        float y = cy;
        float oldx = x;
        float oldy = y;
        float inverseSlope = (float) (1.0 / Math.tan(-initAngle));
        float signx = 1;
        // The loop has no step limit; it ends only when isValidPosition rejects a point.
        for (;;) { // As possible
            x += signx * length * Math.sin(initAngle);
            y -= length * Math.cos(initAngle);

            // think about edge
            if (x < leftBound + 21.699999f) {
                // At the left wall signx flips so later steps mirror horizontally: for a negative
                // angle sin is negative, so after the flip x grows. The point is replaced by the
                // board's bounce point from the current slope and last origin, then the slope and
                // origin are updated.
                signx *= -1;
                final float[] pos = game.getBoard().computeLeftBounce(inverseSlope, oldx, oldy);
                x = pos[0];
                y = pos[1];
                inverseSlope *= -1;
                oldy = y;
                oldx = x;
            } else if (x > rightBound - 21.699999f) {
                signx *= -1;
                final float[] pos = game.getBoard().computeRightBounce(inverseSlope, oldx, oldy);
                x = pos[0];
                y = pos[1];
                inverseSlope *= -1;
                oldy = y;
                oldx = x;
            }

            if (!isValidPosition(x, y)) {
                return;
            }
            a(region, x - 7, y - 7, 14, 14);
        }
    }

    /**
     * 画
     */
    private void redraw() {
        if (bounce) {
            traceBounce(region, angle, startX, startY, 30, game, leftBound, rightBound);
        } else {
            traceStraight(region, angle, startX, startY, 30, game, leftBound, rightBound);
        }
        d();
    }

    /**
     * 设置弹跳
     * @param bounce
     */
    public void setBounce(boolean bounce) {
    	// Does not redraw; the new mode shows at the next setAngle or updateColor.
    	this.bounce = bounce;
    }
    
    protected boolean isValidPosition(float x, float y) {
        // A point is valid only at or below topBound and when findCollision with the same
        // 21.699999 margin returns a negative result; the method is protected, so subclasses may
        // change the rule.
        if (y < topBound) {
            AndLog.b("AimLine", "collides with top!");
            return false;
        }
        return game.getBoard().findCollision(x, y, 21.699999f) < 0;
    }

    /**
     * 更新颜色
     */
    public void updateColor() {
        final BubbleType type = BubbleType.fromId(game.getBoard().peekBubble());

        // color_0 to color_5 map to region.c(0) to region.c(5); any other type leaves region as it
        // was, and the line keeps its previous setting.
        if (type == BubbleType.color_0) {
            region.c(0);
        } else if (type == BubbleType.color_1) {
            region.c(1);
        } else if (type == BubbleType.color_2) {
            region.c(2);
        } else if (type == BubbleType.color_3) {
            region.c(3);
        } else if (type == BubbleType.color_4) {
            region.c(4);
        } else if (type == BubbleType.color_5) {
            region.c(5);
        }
        if (AndLog.debugEnabled) {
            AndLog.b("AimLine", "change color to " + region.r());
        }

        redraw();
    }

    /**
     * 设置角度
     * @param angle 角度
     */
    public void setAngle(float angle) {
        this.angle = angle;
        redraw();
    }
}
