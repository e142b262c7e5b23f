/*
 * Draws a single card as a scene2d actor, taking its image from the cards atlas: a face region by
 * index, the back, or the hint image. The sprite is null until one of the selection methods runs,
 * so one of them must be called before the actor is drawn. compareTo orders cards by mast or by
 * rang, depending on the sortMast flag of the card it is called on.
 */
package ru.solnodex.game.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

public class Karta extends Actor implements Comparable<Karta>{
	TextureRegion[] textureRegions;
	public Sprite sprite;
	public int mast, rang,count2;
	public int count = 50;
	public int arrayId;
	public boolean bitajaKarta,vibral,sortMast,kozir,kartaHodToTable;
	public String name;

	public Karta(int mast, int rang) {

		count2 = 0;
		this.mast = mast;
		this.rang = rang;
		// The table must reach index 37, so the cards atlas needs at least 28 regions. Slots 0 to
		// 35 hold "card0" to "card35", 36 holds the back and 37 holds the hint.
		textureRegions = new TextureRegion[CardLoadTexture.cards.getRegions().size + 10];

		for (int k = 0; k < 36; k++) {textureRegions[k] = CardLoadTexture.cards.findRegion("card" + k);}
		textureRegions[36] = CardLoadTexture.cards.findRegion("rubaska");
		textureRegions[37] = CardLoadTexture.cards.findRegion("karta_podskazka");


	}

	private int getMast() {
		return mast;
	}

	private int getRang() {
		return rang;
	}

	/**
	 * The Integer index is unboxed, so null throws. Valid indexes are 0 to 37.
	 */
	public void createSpriteKarta(Integer i) {
		sprite = new Sprite(textureRegions[i]);
	}

	public void karta_podskazka() {
		sprite = new Sprite(textureRegions[37]);
	}

	/**
	 * Accepts any table index, so it can show a face, the back or the hint.
	 */
	public void rubaskaSopernik(int index) {
		sprite = new Sprite(textureRegions[index]);
	}

	public void rubaska() {
		sprite = new Sprite(textureRegions[36]);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// Bounds are strict: a touch exactly at x = 0 or y = 0 misses, unlike the inclusive check
		// in Button.
		if (x > 0 && x < this.getWidth() && y > 0 && y < this.getHeight()) return this;
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The sprite goes through the TextureRegion overload, so its own position and colour are
		// ignored and the image is stretched to the actor's size.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public int compareTo(Karta other) {
		// Only this card's flag is read. With sortMast true, a mast of 1 sorts before a mast of 3
		// whatever the ranks. If flags are mixed in one list, the order depends on which card is
		// compared first.
		if (sortMast) return Integer.compare(this.getMast(), other.getMast());
		else return Integer.compare(this.getRang(), other.getRang());
	}


}
