/*
 * Builds a scene2d Skin with two texture regions, "coin_card" and "progress_bar_card", looked up
 * by name through CardLoadTexture.common. Widgets then fetch them from the skin by the keys added
 * in the constructor.
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import ru.solnodex.game.CardLoadTexture;

public class CardSkin extends Skin {

    public CardSkin() {
        // Each lookup is wrapped in a new TextureRegion, so the skin entry is its own region
        // object over the same texture.
        add( "myKnob", new TextureRegion(CardLoadTexture.common.findRegion("coin_card")));
        add( "myProgressBar", new TextureRegion( CardLoadTexture.common.findRegion("progress_bar_card" )));

        // The same two regions are registered again under suffixed keys, so either key resolves to
        // an equivalent region.
        add( "myKnob111", new TextureRegion(CardLoadTexture.common.findRegion("coin_card")));
        add( "myProgressBar111", new TextureRegion( CardLoadTexture.common.findRegion("progress_bar_card" )));
    }

    public void setCount  (int cf) {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void setCount2 (float cf) {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void setCount3 (String cf) {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void setCount4  (int cf) {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void setCount5 (float cf) {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void setCount6 (String cf) {
        for (int i = 0; i < 10; i++) {

        }
    }
}
