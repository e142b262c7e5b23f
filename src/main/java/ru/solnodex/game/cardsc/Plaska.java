/*
 * Panel actor over the plaski atlas, starting on slot 0. The constructor fills fifteen slots in
 * groups, setDesk swaps the picture by slot, and draw stretches the current picture to the actor's
 * bounds. getSprite and setSprite give direct access to the sprite being drawn.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class Plaska extends Actor {
	TextureRegion [] txt;
	Sprite sprite;

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// Points are inclusive at 0 and exclusive at the width and height. An actor whose
		// touchable flag is not enabled misses entirely.
		if (x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight()) return this;
		return null;
	}

	public Plaska() {

		// Slots 0 to 14 are filled. The +50 padding keeps them in range, and every higher slot
		// holds null.
		txt = new TextureRegion[CardLoadTexture.plaski.getRegions().size + 50];

		txt[0] = CardLoadTexture.plaski.findRegion("plaska_top_rating");
		txt[1] = CardLoadTexture.plaski.findRegion("plaska_top_statistic");
		txt[2] = CardLoadTexture.plaski.findRegion("plaska_top_profile");
		txt[3] = CardLoadTexture.plaski.findRegion("plaska_top_empty");





		/*******BONUS*************/
		txt[4] = CardLoadTexture.plaski.findRegion("plaska_bonus_1");
		txt[5] = CardLoadTexture.plaski.findRegion("plaska_bonus_2");
		txt[6] = CardLoadTexture.plaski.findRegion("plaska_bonus_3");
		txt[7] = CardLoadTexture.plaski.findRegion("plaska_gold");


		/*******SHOP*************/
		txt[8] = CardLoadTexture.plaski.findRegion("plaska1_shopd");
		txt[9] = CardLoadTexture.plaski.findRegion("plaska2_shop");
		txt[10] = CardLoadTexture.plaski.findRegion("plaska3_shop");
		txt[11] = CardLoadTexture.plaski.findRegion("plaska4_shop");
		txt[12] = CardLoadTexture.plaski.findRegion("banner_vip");

		txt[13] = CardLoadTexture.plaski.findRegion("plaska_black_opponent");
		txt[14] = CardLoadTexture.plaski.findRegion("plaska_black_setting");



		sprite = new Sprite(txt[0]);

	}

	/**
	 * Returns the live sprite, so changes made to it appear on the next draw.
	 */
	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * Replaces the sprite with a new one built from the slot; the index must be 0 to 14.
	 */
	public void setDesk(int index) {
		sprite = new Sprite(txt[index]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The tint is the actor's colour with alpha scaled by the parent alpha; the sprite's own
		// colour is not used.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}//end class
