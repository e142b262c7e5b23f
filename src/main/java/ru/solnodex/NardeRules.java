/*
 * Draws one of four rule pages from the shared atlas as a scene2d actor, swapping the shown page
 * when setImage is called. draw scales the actor's tint alpha by the parent's alpha, and hit
 * accepts only points inside the unrotated local bounds.
 */
package ru.solnodex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.CardLoadTexture;

/**
 * Rules page actor; the four pages are regions of the common atlas.
 */
public class NardeRules extends Actor {
	TextureRegion[] regions;

	Sprite sprite;

	public NardeRules() {
		regions = new TextureRegion[4];

		regions[0] = CardLoadTexture.common.findRegion("rule_1");
		regions[1] = CardLoadTexture.common.findRegion("rule_2");
		regions[2] = CardLoadTexture.common.findRegion("rule_3");
		regions[3] = CardLoadTexture.common.findRegion("rule_4");

		// Shows page 0 until setImage picks another.
		sprite = new Sprite(regions[0]);
	}

	/**
	 * page must be 0 to 3.
	 */
	public void setImage(int page) {
		// A page outside 0 to 3 throws ArrayIndexOutOfBoundsException before the shown page
		// changes.
		sprite = new Sprite(regions[page]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Multiplying by parentAlpha lets a fading parent group fade the page with it.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The sprite is drawn through the TextureRegion overload, so the actor's bounds, origin,
		// scale and rotation place it and the sprite's own position is ignored.
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// Bounds are half-open: x equal to the width, or y equal to the height, misses.
		if (x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight()) return this;
		return null;
	}
}
