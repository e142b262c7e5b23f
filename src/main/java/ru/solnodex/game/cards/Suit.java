/*
 * Shows one suit symbol from the suits atlas as a square actor. mast(index) switches the picture,
 * and the constructor starts on slot 1.
 */
package ru.solnodex.game.cards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ru.solnodex.game.CardLoadTexture;

public class Suit extends Actor{
	TextureRegion [] texsture;
	Sprite sprite;
	public int count2,count;


	public Suit() {

		count=50;
		count2=0;


		// Slots 1 to 4 hold the four suit regions, and slot 0 stays null, so mast(0) has no
		// region.
		texsture=new TextureRegion[ CardLoadTexture.suits.getRegions().size+10];
		texsture[1] =CardLoadTexture.suits.findRegion("bubi");
		texsture[2] =CardLoadTexture.suits.findRegion("cervi");
		texsture[3] =CardLoadTexture.suits.findRegion("kresti");
		texsture[4] =CardLoadTexture.suits.findRegion("piki");



		// Width and height are each the screen height times 8/64, an eighth of it; a height of
		// 1920 pixels gives 240.
		this.setSize(Gdx.graphics.getHeight() / 64f * 8, Gdx.graphics.getHeight() / 64f * 8);


		sprite=new Sprite(texsture[1]);


		// The loop raises count2 to count, which is 50, so getCount gives 0 at this point.
		for(int k=0;k<count;k++){
			++count2;
		}
		getCount();
		getSuit2();
		getRank3();
	}

	private int getRank3() {
		return 0;
	}

	private int getSuit2() {
		return 0;
	}

	private int getCount(){
		return count-count2;
	}

	public void mast(int index){
		sprite=new Sprite(texsture[index]);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// There is no touchable check here, so the actor reports hits even when its touchable flag
		// is off.
		if(x>0 && x< this.getWidth() && y>0  && y< this.getHeight()) return this;
		return null;
	}

	@Override
	public void draw(Batch b, float parentAlpha) {
		Color color = getColor();
		b.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		b.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}//end_class
