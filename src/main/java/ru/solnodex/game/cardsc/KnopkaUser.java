/*
 * Action-button actor over the knopka_igrok_card atlas. Five methods each pick one of slots 0 to
 * 4, and the constructor starts on slot 0.
 */
package ru.solnodex.game.cardsc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class KnopkaUser extends Actor {
	TextureRegion[] textureRegions;
	Sprite sprite;

	public KnopkaUser(){
		// Only slots 0 to 4 of the 35 are filled; every other slot holds null.
		textureRegions=new TextureRegion[35];
		textureRegions[0]=CardLoadTexture.knopka_igrok_card.findRegion("knopka_beru");
		textureRegions[1]=CardLoadTexture.knopka_igrok_card.findRegion("knopka_bito");
		textureRegions[2]=CardLoadTexture.knopka_igrok_card.findRegion("knopka_pas");
		textureRegions[3]=CardLoadTexture.knopka_igrok_card.findRegion("knopka_otbit");
		textureRegions[4]=CardLoadTexture.knopka_igrok_card.findRegion("knopka_perevesti");
		sprite=new Sprite(textureRegions[0]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The sprite is stretched to the actor's width and height, and its own colour is not used.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Ignores touches while the actor's touchable flag is not enabled. Points on the 0 edges
		// count as inside.
		if(touchable && this.getTouchable()!= Touchable.enabled) return null;
		if(x>=0 && x< this.getWidth() && y>=0 && y< this.getHeight()) return this;
		return null;
	}

	/**
	 * Method order differs from slot order: knopkaBeru uses 0, knopkaBito 1, knopkaPas 2,
	 * knopka_otbit 3 and knopka_perevesti 4.
	 */
	public void knopkaBeru(){
		sprite=new Sprite(textureRegions[0]);
	}
	public void knopkaPas(){
		sprite=new Sprite(textureRegions[2]);
	}
	public void knopkaBito(){
		sprite=new Sprite(textureRegions[1]);
	}
	public void knopka_perevesti(){
		sprite=new Sprite(textureRegions[4]);
	}
	public void knopka_otbit(){
		sprite=new Sprite(textureRegions[3]);
	}
}
