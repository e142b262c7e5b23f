/*
 * Shows a rules page over a background image and lets the player step through four rule pages with
 * the left and right arrows, then go back to the main screen with the OK button. All actors sit on
 * one Stage with a ScreenViewport, and the constructor makes that stage the input processor so
 * touches reach the buttons' listeners. The page index ruleTextureCount wraps within 0..3 and is
 * passed to the NardeRules actor on each arrow press. render clears to black and then acts and
 * draws the stage, and hide releases the stage through dispose.
 */
package ru.solnodex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.MainScreen;
import ru.solnodex.game.MyGame;
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.Common;

public class CardRulesScreen implements Screen{


    /**
     * Actor that shows the current rule page; the arrow listeners change its page through
     * setImage.
     */
    NardeRules rule;
    /**
     * Index of the shown rule page, kept in 0..3 by the arrow listeners, which wrap at both ends.
     */
    int ruleTextureCount = 0;
    /**
     * Clamped to 2..4 by the plus and minus listeners, and starts at the upper bound.
     */
    int playersCount = 4;

    final MyGame game;
    private Stage stage;
    Button buttonLeft, buttonOk, buttonRight, buttonPlus, buttonMinus;

    public CardRulesScreen(final MyGame game)
    {
        this.game = game;
        stage = new Stage(new ScreenViewport());
        // The stage becomes the input processor as soon as the screen is built, so touches go to
        // its actors' listeners from the first frame.
        Gdx.input.setInputProcessor(stage);

        Common common = new Common();
        common.setTexture(19);
        common.setSize(game.screenH * 2, game.screenH);
        // Centres the background, whose width is twice screenH, by putting its left edge half its
        // width left of the screen centre: with screenW 1920 and screenH 1080 it is 2160 wide at x
        // = 960 - 1080 = -120, so 120 px hang off each side.
        common.setPosition(game.screenW / 2 - game.screenH, 0);
        stage.addActor(common);

        rule = new NardeRules();
        // The page fills the screen above the arrow buttons, whose tops are at 3.5 squares, with
        // half a square between.
        rule.setSize(game.screenW, game.screenH - game.square18 * 4);
        rule.setPosition(0, game.square18 * 4);
        stage.addActor(rule);

        buttonLeft = new Button();
        buttonLeft.setButton(22);
        buttonLeft.setSize(game.square18 * 3, game.square18 * 2.5f);
        // The three bottom buttons are each 3 squares wide and start at -6.5, -1.5 and +3.5
        // squares from the centre, so they span -6.5..-3.5, -1.5..1.5 and 3.5..6.5 with 2 squares
        // between neighbours.
        buttonLeft.setPosition(game.screenW / 2 - game.square18 * 6.5f, game.square18 * 1);
        buttonLeft.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ruleTextureCount--;
                // Going back from page 0 wraps to page 3.
                if(ruleTextureCount < 0)ruleTextureCount = 3;
                if(rule != null)rule.setImage(ruleTextureCount);
                // Returning true marks the touch as handled, and scene2d then sends the later
                // touchUp and touchDragged events for this pointer to this listener.
                return true;
            }
        });
        stage.addActor(buttonLeft);

        buttonOk = new Button();
        buttonOk.setButton(15);
        buttonOk.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonOk.setPosition(game.screenW / 2 - game.square18 * 1.5f, game.square18 * 1);
        buttonOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Game.setScreen calls hide(), which disposes this screen and its stage.
                    game.setScreen(new MainScreen(game));
                    return true;
            }
        });
        stage.addActor(buttonOk);

        buttonRight = new Button();
        buttonRight.setButton(23);
        buttonRight.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonRight.setPosition(game.screenW / 2 + game.square18 * 3.5f, game.square18 * 1);
        buttonRight.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ruleTextureCount++;
                // Going forward from page 3 wraps to page 0.
                if(ruleTextureCount > 3)ruleTextureCount = 0;
                if(rule != null)rule.setImage(ruleTextureCount);
                return true;
            }
        });
        stage.addActor(buttonRight);

        buttonPlus = new Button();
        buttonPlus.setButton(22);
        buttonPlus.setSize(game.square18 * 2.5f, game.square18 * 2.5f);
        buttonPlus.setPosition(game.screenW / 2 - game.square18 * 4.5f, game.square18 * 1);
        buttonPlus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playersCount++;
                // Clamped, not wrapped: a press at 4 leaves the count at 4.
                if(playersCount > 4)playersCount = 4;
                return true;
            }
        });
        stage.addActor(buttonLeft);

        buttonMinus = new Button();
        buttonMinus.setButton(23);
        buttonMinus.setSize(game.square18 * 2.5f, game.square18 * 2.5f);
        buttonMinus.setPosition(game.screenW / 2 + game.square18 * 2.0f, game.square18 * 1);
        buttonMinus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playersCount--;
                // Clamped at the lower bound: a press at 2 leaves the count at 2.
                if(playersCount < 2)playersCount = 2;
                return true;
            }
        });
        stage.addActor(buttonRight);
    }


    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act() without an argument uses the frame time from Gdx.graphics, not the delta that
        // render receives.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so stage coordinates start at the window's bottom-left
        // corner; with a ScreenViewport one world unit equals one pixel.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Because hiding disposes the stage, this instance cannot be shown again, and a new
        // CardRulesScreen has to be built each time.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
