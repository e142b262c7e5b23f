/*
 * Draws a solid-colour rectangle as a scene2d actor. The colour is baked into a texture once, and
 * draw stretches that texture over the actor's current bounds, tinted by the actor colour.
 */
package ru.solnodex.game.cardsmatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Rectangle extends Actor {
    private Texture texture;

    public Rectangle(float x, float y, float width, float height, Color color) {
        // The texture size is truncated to whole pixels, for example 10.7 becomes 10, while the
        // float width and height below still set the drawn size.
        createTexture((int) width, (int) height, color);
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    private void createTexture(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, width, height);
        texture = new Texture(pixmap);
        pixmap.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying alpha by parentAlpha lets a fading parent group fade this rectangle too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
