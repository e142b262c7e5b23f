/*
 * Icon and panel actor over the common atlas, starting on slot 6. setTexture switches the picture
 * by slot and setSprite accepts any sprite. draw stretches the current sprite to the actor's
 * bounds, tinted by the actor's colour and the parent alpha.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class Common extends Actor {
	TextureRegion[] regions;

	Sprite sprite;

	/**
	 * Builds a new Sprite from one of the slots listed below; an empty slot holds null.
	 */
	public void setTexture(int i) {
		this.sprite = new Sprite(regions[i]);
	}

	public Common() {
		// The +100 padding keeps slot 29 in range whatever the atlas size.
		regions = new TextureRegion[CardLoadTexture.common.getRegions().size+100];

		// The filled slots are 1, 5 to 14, 17 to 19, 21, 22 and 29; any other index has no region.
		regions[1] = CardLoadTexture.common.findRegion("coin_card");
		regions[5] = CardLoadTexture.common.findRegion("flash_card");
		regions[6] = CardLoadTexture.common.findRegion("name_card");
		regions[7] = CardLoadTexture.common.findRegion("crown_gold");
		regions[8] = CardLoadTexture.common.findRegion("crown_silver");
		regions[9] = CardLoadTexture.common.findRegion("crown_bronze");
		regions[10] = CardLoadTexture.common.findRegion("crown_durak");
		regions[17] = CardLoadTexture.common.findRegion("gold_card");
		regions[18] = CardLoadTexture.common.findRegion("icon_vip_card");
		regions[19] = CardLoadTexture.common.findRegion("background");
		regions[21] = CardLoadTexture.common.findRegion("icon_vip_off_card");
		regions[22] = CardLoadTexture.common.findRegion("ugol_top");
		regions[29] = CardLoadTexture.common.findRegion("highlight_card");
		regions[11] = CardLoadTexture.common.findRegion("kubok_card");
		regions[12] = CardLoadTexture.common.findRegion("win_card");
		regions[13] = CardLoadTexture.common.findRegion("lose_card");
		regions[14] = CardLoadTexture.common.findRegion("draw_card");

		sprite = new Sprite(regions[6]);
	}

	/**
	 * Returns the live sprite, not a copy, so changes made to it show on the next draw.
	 */
	public Sprite getSprite() {
		return sprite;
	}

	/**
	 * The given sprite is drawn as a region only, so draw ignores its own position, size and
	 * colour.
	 */
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// Lower edges are inclusive and upper edges exclusive: with a height of 50, y = 0 hits and
		// y = 50 misses.
		if (x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight()) return this;
		return null;
	}
}
