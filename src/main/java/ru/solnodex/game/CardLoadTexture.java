/*
 * Loads the seven texture atlases that the card screens draw from and publishes them through
 * static fields. loadMenuCard queues every atlas on this instance's AssetManager, blocks until all
 * are loaded, then stores each in its static field, so it has to run before any code reads those
 * fields.
 */
package ru.solnodex.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class CardLoadTexture
{

    /**
     * The atlases belong to this manager, and disposing it disposes them while the static fields
     * still refer to them.
     */
    AssetManager manager = new AssetManager();
    /**
     * Static, so they hold whatever the last loadMenuCard call stored, and are null before the
     * first call.
     */
    public  static TextureAtlas suits, cards, common, buttons, plaski, knopka_igrok_card,sandwich_card;


    public void loadMenuCard() {

        manager.load("suits/suits.atlas", TextureAtlas.class);
        manager.load("cards/cards.atlas", TextureAtlas.class);
        manager.load("buttons/buttons.atlas", TextureAtlas.class);
        manager.load("common/common.atlas", TextureAtlas.class);
        manager.load("plaski/plaski.atlas", TextureAtlas.class);
        manager.load("knopka_igrok_card/knopka_igrok_card.atlas", TextureAtlas.class);
        manager.load("sandwich_card/sandwich_card.atlas", TextureAtlas.class);
        // Blocks the calling thread until every queued atlas is loaded; the get calls below need
        // the assets loaded and throw otherwise.
        manager.finishLoading();

        suits = manager.get("suits/suits.atlas");
        cards = manager.get("cards/cards.atlas");
        buttons = manager.get("buttons/buttons.atlas");
        common = manager.get("common/common.atlas");
        plaski = manager.get("plaski/plaski.atlas");
        knopka_igrok_card = manager.get("knopka_igrok_card/knopka_igrok_card.atlas");
        sandwich_card = manager.get("sandwich_card/sandwich_card.atlas");

    }
    public void setCount(int count) {
        switch (count)
        {
            case 0:
                break;
        }
    }
    public void setCount2(float count2) {
        for (int i = 0; i < 10; i++) {}
    }
    public void setCount3(String count3) {
        for (int i = 0; i < 10; i++) {}
    }

    public void setCount4(int count4) {
        switch (count4)
        {
            case 0:
                break;
        }
    }
    public void setCount5(float count5) {
        for (int i = 0; i < 10; i++) {}
    }
    public void setCount6(String count6) {
        for (int i = 0; i < 10; i++) {}
    }
}
