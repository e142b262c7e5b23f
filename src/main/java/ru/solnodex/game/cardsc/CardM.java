/*
 * Menu card actor over the sandwich_card atlas. Its four switching methods each build a new sprite
 * from one fixed slot, and draw stretches that sprite to the actor's bounds.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.CardLoadTexture;

public class CardM extends Actor{
	TextureRegion [] txt;
	Sprite sprite;

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The touchable flag is not consulted, so the actor reports hits even when touchable is
		// disabled. Touches exactly on the 0 edges miss.
		if(x>0 && x< this.getWidth() && y>0  && y< this.getHeight()) return this;
		return null;
	}

	public CardM() {
		// Slots 0 to 5 are filled and slot 6 stays null. Slots 1, 2 and 3 all hold "exit_card",
		// and vichod uses slot 2.
		txt = new TextureRegion[7];

		txt[0]=CardLoadTexture.sandwich_card.findRegion("sandwich_card");
		txt[1]=CardLoadTexture.sandwich_card.findRegion("exit_card");
		txt[2]=CardLoadTexture.sandwich_card.findRegion("exit_card");
		txt[3]=CardLoadTexture.sandwich_card.findRegion("exit_card");
		txt[4] = CardLoadTexture.sandwich_card.findRegion("sound_off_card");
		txt[5] = CardLoadTexture.sandwich_card.findRegion("sound_on_card");

		sprite=new Sprite(txt[0]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The batch draws the sprite as a plain region, so the sprite's own colour and bounds are
		// ignored.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	public void vichod(){
		sprite=new Sprite(txt[2]);
	}

	public void zvukOn(){
		sprite=new Sprite(txt[5]);
	}

	public void menu(){
		sprite=new Sprite(txt[0]);
	}

	public void zvukOFF(){
		sprite=new Sprite(txt[4]);
	}
}//end_class
