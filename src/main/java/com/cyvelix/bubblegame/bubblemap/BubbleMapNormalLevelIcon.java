/*
 * A normal map level icon built on BubbleMapLevelIcon, with three child layers for stars, the
 * level number and a flag, attached in that order so later layers draw over earlier ones. The
 * constructor renders the level digits and adds a flag when the level is within the normal unlock
 * limit; drawStars fills the star layer from saved star counts, and dim and brighten hide and show
 * the number around the base behaviour.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.data.LevelInfoDao;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleMapNormalLevelIcon extends BubbleMapLevelIcon {
    private final Entity starLayer = new Entity();
    private final Entity numberLayer = new Entity();
    private final Entity flagLayer = new Entity();

    private NumberEntity levelNumber;

    public BubbleMapNormalLevelIcon(float x, float y, int level) {
        super(x, y, level, BubbleMapLevelType.normal);

        levelNumber = new NumberEntity(21, 30,
                BubbleApplication.loadTiledTexture("number_2.png", 10, 1),
                BubbleApplication.digits);

        levelNumber.a(level);
        levelNumber.setPosition((z - levelNumber.b()) / 2,
                (A - levelNumber.c()) / 2);
        numberLayer.attachChild(levelNumber);

        // A level at or below getMaxLevel() gets a flag, e.g. level 3 with a max of 5 does, level
        // 6 does not.
        if (getLevel() <= getMaxLevel()) {
            addFlag();
        }

        attachLayers();
    }

    private void attachLayers() {
        attachChild(starLayer);
        attachChild(numberLayer);
        attachChild(flagLayer);
    }

    private void addFlag() {
        final Sprite sprite;
        // Levels above 5 take the energy flag, moved to minus a quarter of its b() and c(); level
        // 5 and below take the other branch.
        final boolean energy = getLevel() > 5;
        if (energy) {
            sprite = new Sprite(0, 0, 49, 37,
                    BubbleApplication.getTextureRegion("energy_flag.png"));
        } else {
            sprite = new Sprite(0, 0, BubbleApplication.getTextureRegion("free_flag.png"));
        }

        if (energy) {
            sprite.setPosition(-sprite.b() / 4,
                    -sprite.c() / 4);
            flagLayer.attachChild(sprite);
        }
    }

    @Override
    public void swapSprite(boolean unlock) {
        // addFlag runs before the base swap, using the same level above 5 test as the constructor.
        addFlag();

        super.swapSprite(unlock);
    }

    public void drawStars() {
        final int number = LevelInfoDao.getStarNumber(getLevel());
        AndLog.b("BubbleMapLevelIcon", "draw stars ... level is " + getLevel()
                + ", star number is " + number);
        final float w = 45;
        final float h = 54;
        final TextureRegion textureRegion = BubbleApplication.getTextureRegion("level_nut.png");
        float x = 0;
        float y = -h;
        // Each star sits at y -54 and half a width right of the last, e.g. three stars at x 0,
        // 22.5 and 45; a count of 0 draws none.
        for (int i = 0; i < number; i++) {
            Sprite sprite = new Sprite(x, y, w, h, textureRegion);
            starLayer.attachChild(sprite);
            x += w / 2;
        }
    }

    @Override
    protected int getMaxLevel() {
        return BubbleApplication.getInstance().getMaxNormalUnlockLevel();
    }

    @Override
    protected Sprite createLockedSprite() {
        return new Sprite(0, 0, 71, 74,
                BubbleApplication.getInstance().getTextureLoader()
                        .getTextureRegion("lock_level.png"));
    }

    @Override
    protected Sprite createUnlockedSprite() {
        return new Sprite(0, 0, 71, 74,
                BubbleApplication.getInstance().getTextureLoader()
                        .getTextureRegion("unlock_level.png"));
    }

    @Override
    public void dim() {
        levelNumber.setVisible(false);
        super.dim();
    }

    @Override
    public void brighten() {
        levelNumber.setVisible(true);
        super.brighten();
    }

    @Override
    public int getLevel() {
        return level;
    }

}
