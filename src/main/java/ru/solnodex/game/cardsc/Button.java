/*
 * Image button actor backed by the buttons atlas. The constructor maps named regions to fixed
 * slots and starts on slot 0, and setButton swaps the picture by slot. draw stretches the current
 * picture to the actor's bounds with its colour, scale and rotation. hit accepts touches only
 * while touchable is enabled.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class Button extends Actor {
	TextureRegion[] txt;
	Sprite sprite;

	public Button() {

		// Filled slots are 0 to 8, 10 to 12, 14 to 32, 53 and 56 to 58, and any other index holds
		// null. The +100 padding keeps slot 58 in range even for a small atlas.
		txt = new TextureRegion[CardLoadTexture.buttons.getRegions().size + 100];

		// Slots 0 and 3 share one region, as do slots 56 and 57, so either index of a pair shows
		// the same picture.
		txt[0] = CardLoadTexture.buttons.findRegion("button_internet");
		txt[1] = CardLoadTexture.buttons.findRegion("button_plus");
		txt[2] = CardLoadTexture.buttons.findRegion("button_minus");
		txt[3] = CardLoadTexture.buttons.findRegion("button_internet");

		txt[4] = CardLoadTexture.buttons.findRegion("button_phone");
		txt[5] = CardLoadTexture.buttons.findRegion("button_settings");
		txt[6] = CardLoadTexture.buttons.findRegion("button_shop");
		txt[7] = CardLoadTexture.buttons.findRegion("button_play");

		txt[8] = CardLoadTexture.buttons.findRegion("button_achievement");
		txt[10] = CardLoadTexture.buttons.findRegion("button_statistic");
		txt[11] = CardLoadTexture.buttons.findRegion("button_profile");

		txt[12] = CardLoadTexture.buttons.findRegion("button_back");
		txt[14] = CardLoadTexture.buttons.findRegion("button");
		txt[15] = CardLoadTexture.buttons.findRegion("button_ok");

		txt[16] = CardLoadTexture.buttons.findRegion("button_create");
		txt[17] = CardLoadTexture.buttons.findRegion("button_cancel");
		txt[18] = CardLoadTexture.buttons.findRegion("button_game");
		txt[19] = CardLoadTexture.buttons.findRegion("button_up");

		txt[20] = CardLoadTexture.buttons.findRegion("button_down");
		txt[21] = CardLoadTexture.buttons.findRegion("button_update");
		txt[22] = CardLoadTexture.buttons.findRegion("button_left");
		txt[23] = CardLoadTexture.buttons.findRegion("button_right");

		txt[24] = CardLoadTexture.buttons.findRegion("button_rewarded");
		txt[25] = CardLoadTexture.buttons.findRegion("button_comp");
		txt[26] = CardLoadTexture.buttons.findRegion("button_invate_friends");
		txt[27] = CardLoadTexture.buttons.findRegion("button_present");

		txt[28] = CardLoadTexture.buttons.findRegion("button_empty");
		txt[29] = CardLoadTexture.buttons.findRegion("button_group");
		txt[30] = CardLoadTexture.buttons.findRegion("button_leader_board_vk");
		txt[31] = CardLoadTexture.buttons.findRegion("button_rules");

		txt[32] = CardLoadTexture.buttons.findRegion("button_home");

		txt[53] = CardLoadTexture.buttons.findRegion("button_share");
		txt[56] = CardLoadTexture.buttons.findRegion("button_bonus");
		txt[57] = CardLoadTexture.buttons.findRegion("button_bonus");
		txt[58] = CardLoadTexture.buttons.findRegion("button_rate");

		sprite = new Sprite(txt[0]);


	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// Lower edges are inclusive and upper edges exclusive: for a width of 100, x = 0 hits and
		// x = 100 misses.
		if (x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight()) return this;
		return null;
	}//end hit

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The colour is the actor's, with alpha multiplied by the parent alpha; the sprite's own
		// position and size play no part.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	/**
	 * Builds a fresh Sprite on each call. The index must be one of the filled slots listed above.
	 */
	public void setButton(int index) {
		sprite = new Sprite(txt[index]);
	}

}//end_class
