/*
 * Builds the shop screen: a background, a back button, four tappable tariff panels with text
 * labels, a status icon and two balance labels with their icons, all added to one Stage. The
 * constructor first draws the balances from the zeroed fields, then requests the profile for
 * MyGame.userId. When the reply arrives, setMoney rewrites the balance labels and the icon turns
 * opaque if the profile flag is set. A static refreshShop flag, raised by
 * callbackRefreshShopScreen, makes render swap in a fresh instance, which requests the profile
 * again.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsp.User;

public class CardShopScr implements Screen {
    /**
     * Static, so it can be raised with no reference to the live screen; render polls and clears it
     * once per frame.
     */
    static boolean refreshShop=false;
    /**
     * Both stay 0 until setMoney copies the two counters from the loaded profile.
     */
    int dengi,dengi2;
    User user;
    MyGame game;
    private Stage stage;
    Common vip;
    public Label labeldengi;
    int showTextdengi;
    Common coin;
    public Label labeldengi2;
    int showTextdengi2;
    Common coin2;
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width,height,true);

    }
    @Override
    public void dispose() {stage.dispose();}
    /**
     * The stage becomes the input processor at once, so only this screen's actors receive taps
     * while it is shown. Sizes and positions are multiples of game.square18, offset from the
     * horizontal centre.
     */
    public CardShopScr(final MyGame gam){
        this.game=gam;
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        Common bg=new Common();
        bg.setTexture(19);
        // The background is three screen-heights wide and centred: with screenW 1920 and screenH
        // 1080 it is 3240 wide at x = 960 - 1620 = -660, so its edges can fall off-screen.
        bg.setSize(game.screenH*3f,game.screenH);
        bg.setPosition(game.screenW/2f-game.screenH*1.5f,0);
        stage.addActor(bg);
        Rectangle darkRec=new Rectangle(0,game.screenH-game.square18*2f,game.screenW,game.square18*2f, Color.BLACK);
        // Half alpha on a black strip across the top two squares.
        darkRec.addAction(Actions.alpha(0.5f));
        darkRec.setName("darkRect");stage.addActor(darkRec);
        ru.solnodex.game.cardsc.Button backButton=new ru.solnodex.game.cardsc.Button();
        backButton.setButton(12);
        backButton.setSize(game.square18*2.5f,game.square18*2f);
        backButton.setPosition(game.screenW-game.square18*3f,game.square18*16f);
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new MainScreen(game));
                return true;}});
        stage.addActor(backButton);
        vip=new Common();
        // Nothing assigns user before this line runs, so the faded else branch is taken at
        // construction; the response handler later switches the texture and restores full alpha.
        if (user!=null&&user.getVip()){
            vip.setTexture(18);
        }else{
            vip.addAction(Actions.alpha(0.5f));
            vip.setTexture(21);
        }
        vip.setSize(game.square18*1.6f,game.square18*1.6f);
        vip.setPosition(game.screenW/2f-game.square18*9f,game.square18*16.2f);
        stage.addActor(vip);
        Plaska tarif1=new Plaska();
        tarif1.setDesk(8);
        tarif1.setSize(game.square18*19f,game.square18*3f);
        tarif1.setPosition(game.screenW/2f-game.square18*9f,game.square18*1);
        tarif1.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the WebGL build calls the payment method. On any other platform the tap is
                // still consumed and does nothing.
                if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
                    MyGame.showPayment1tis();
                }
                return true;}});
        stage.addActor(tarif1);
        Plaska tarif2=new Plaska();
        tarif2.setDesk(9);
        tarif2.setSize(game.square18*19f,game.square18*3f);
        tarif2.setPosition(game.screenW/2f-game.square18*9f,game.square18*4);
        tarif2.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
                    MyGame.showPayment10tis();
                }
                return true;}});
        stage.addActor(tarif2);
        Plaska tarif3=new Plaska();
        tarif3.setDesk(10);
        tarif3.setSize(game.square18*19f,game.square18*3f);
        tarif3.setPosition(game.screenW/2f-game.square18*9f,game.square18*7f);
        tarif3.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
                    MyGame.showPayment100tis();
                }
                return true;}});
        stage.addActor(tarif3);
        // This panel is twice as tall as the other three (6 squares against 3). Stacked at y = 1,
        // 4, 7 and 10 squares, the four panels touch without overlapping.
        Plaska tarif4=new Plaska();
        tarif4.setDesk(11);
        tarif4.setSize(game.square18*19f,game.square18*6f);
        tarif4.setPosition(game.screenW/2f-game.square18*9f,game.square18*10f);
        tarif4.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
                    MyGame.showBuyVip30();
                }
                return true;}});
        stage.addActor(tarif4);
        labeldengi=new Label(""+dengi, game.labelS1);
        // Compact form: 10,000 to 999,999 divides by 1000 (15,300 shows 15 with the first suffix),
        // and 1,000,000 to 2,000,000,000 divides by a million (2,500,000 shows 2). Integer
        // division truncates. Negative values and anything above 2,000,000,000 fall to the plain
        // branch. At construction dengi is 0, so the label reads " 0".
        if (dengi>=10000&&dengi<1000000){
            showTextdengi=dengi/1000;
            labeldengi=new Label(" "+showTextdengi+" тыс.", game.labelS1);
        }else if(dengi>=1000000&&dengi<=2000000000){
            showTextdengi=dengi/1000000;
            labeldengi=new Label(" "+showTextdengi+" млн.", game.labelS1);
        }else{showTextdengi=dengi;
            labeldengi=new Label(" "+showTextdengi, game.labelS1);}
        labeldengi.setSize(game.square18*1f,game.square18*2f);
        labeldengi.setPosition(game.screenW/2f-game.square18*5.5f,game.square18*16.15f);
        labeldengi.setAlignment(Align.left);
        labeldengi.setTouchable(Touchable.disabled);
        // Setting the z-index before addActor has no effect on draw order; the label is drawn in
        // the order it is added.
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);
        coin=new Common();
        coin.setTexture(1);
        coin.setSize(game.square18*1.1f,game.square18*1.1f);
        coin.setPosition(game.screenW/2f-game.square18*6.8f,game.square18*16.6f);
        stage.addActor(coin);
        // Same thresholds and suffixes as the first balance, applied to dengi2.
        labeldengi2=new Label(""+dengi2, game.labelS1);
        if (dengi2>=10000&&dengi2<1000000){
            showTextdengi2=dengi2/1000;
            labeldengi2=new Label(" "+showTextdengi2+" тыс.", game.labelS1);
        }else if(dengi2>=1000000&&dengi2<=2000000000){
            showTextdengi2=dengi2/1000000;
            labeldengi2=new Label(" "+showTextdengi2+" млн.", game.labelS1);
        }else{showTextdengi2=dengi2;
            labeldengi2=new Label(" "+showTextdengi2, game.labelS1);}
        labeldengi2.setSize(game.square18*1f,game.square18*2f);
        labeldengi2.setPosition(game.screenW/2f+game.square18*4f,game.square18*16.15f);
        labeldengi2.setAlignment(Align.left);
        labeldengi2.setTouchable(Touchable.disabled);
        labeldengi2.setZIndex(1000);
        labeldengi2.setColor(Color.WHITE);
        stage.addActor(labeldengi2);
        coin2=new Common();
        coin2.setTexture(17);
        coin2.setSize(game.square18*1.8f,game.square18*1.8f);
        coin2.setPosition(game.screenW/2f+game.square18*2f,game.square18*16.15f);
        stage.addActor(coin2);
        // The request is asynchronous, so setLabels runs and the screen shows zero balances until
        // the reply is handled.
        getProf(MyGame.userId);
        setLabels();
    }

    /**
     * Adds four fixed, non-touchable text labels at x = centre + 5.7 squares. Their y values (1.4,
     * 4.4, 7.4, 11.1 squares) place each one inside one of the tariff panels stacked at 1, 4, 7
     * and 10.
     */
    private void setLabels() {
        Label vale10 =new Label(10 +"\nголосов", game.labelS1);
        vale10.setSize(game.square18*3f,game.square18*2.5f);
        vale10.setPosition(game.screenW/2f+game.square18*5.7f,game.square18*1.4f);
        vale10.setAlignment(Align.center);
        vale10.setTouchable(Touchable.disabled);
        vale10.setZIndex(1000);
        stage.addActor(vale10);
        Label vale49 =new Label(49 +"\nголосов", game.labelS1);
        vale49.setSize(game.square18*3f,game.square18*2.5f);
        vale49.setPosition(game.screenW/2f+game.square18*5.7f,game.square18*4.4f);
        vale49.setAlignment(Align.center);
        vale49.setTouchable(Touchable.disabled);
        vale49.setZIndex(1000);
        stage.addActor(vale49);
        Label vale99 =new Label(99 +"\nголосов", game.labelS1);
        vale99.setSize(game.square18*3f,game.square18*2.5f);
        vale99.setPosition(game.screenW/2f+game.square18*5.7f,game.square18*7.4f);
        vale99.setAlignment(Align.center);
        vale99.setTouchable(Touchable.disabled);
        vale99.setZIndex(1000);
        stage.addActor(vale99);
        Label vale20 =new Label(20 +"\nголосов", game.labelS1);
        vale20.setSize(game.square18*3f,game.square18*2.5f);
        vale20.setPosition(game.screenW/2f+game.square18*5.7f,game.square18*11.1f);
        vale20.setAlignment(Align.center);
        vale20.setTouchable(Touchable.disabled);
        vale20.setZIndex(1000);
        stage.addActor(vale20);
    }

    /**
     * POSTs a JSON body built from a CardProfRequest to CardConst.API.PROFILE. On success it
     * parses the reply into user and updates the balances and status icon.
     */
    private void getProf(int id){
        CardProfRequest req=new CardProfRequest();
        req.setUser_id(id);
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json=new Json();
        // The plain json output type writes standard JSON with quoted names, not libGDX's default
        // relaxed form.
        json.setOutputType(JsonWriter.OutputType.json);
        String jsonString = json.toJson(req);
        httpRequest.setContent(jsonString);
        Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any status other than 200 gets the same message as a transport failure, and the
                // screen keeps the values it built with.
                if (statusCode != HttpStatus.SC_OK) {game.showMsg("Ошибка связи"); return;}
                // The body is read here, on the network callback thread. Parsing and actor changes
                // are posted to the render thread, since scene2d actors are changed only from
                // there.
                final String  myResponse= httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json=new Json();
                        user=json.fromJson(User.class,myResponse);
                        // A reply that parses to null leaves the screen as it is, with no message.
                        if (user!=null){
                            setMoney();
                            // The icon only ever upgrades here; a profile without the flag leaves
                            // the faded texture from construction.
                            if (user.getVip()&&vip!=null){
                                vip.setTexture(18);
                                vip.addAction(Actions.alpha(1f));}
                        }
                    }
                });}
            @Override
            public void failed(Throwable t) {game.showMsg("Ошибка связи");
            }
            @Override
            public void cancelled() {}
        });
    }
    /**
     * Needs user to be non-null and both labels to exist; it is only called from the response
     * handler after the null check. The label text is set in place rather than the labels being
     * rebuilt, so their layout is kept.
     */
    public void setMoney(){
        dengi=user.getCoins();dengi2=user.getCoins_comp();
        if (dengi>=10000&&dengi<1000000){
            showTextdengi=dengi/1000;
            labeldengi.setText(" "+showTextdengi+" тыс.");
        }else if(dengi>=1000000&&dengi<=2000000000){
            showTextdengi=dengi/1000000;
            labeldengi.setText(" "+showTextdengi+" млн.");
        }else{showTextdengi=dengi;
            labeldengi.setText(" "+showTextdengi);}
        if (dengi2>=10000&&dengi2<1000000){
            showTextdengi2=dengi2/1000;
            labeldengi2.setText(" "+showTextdengi2+" тыс.");
        }else if(dengi2>=1000000&&dengi2<=2000000000){
            showTextdengi2=dengi2/1000000;
            labeldengi2.setText(" "+showTextdengi2+" млн.");
        }else{showTextdengi2=dengi2;
            labeldengi2.setText(" "+showTextdengi2);}
    }
    /**
     * Only raises the flag. The screen is rebuilt on the next render of whichever CardShopScr is
     * current; if the shop is not showing, the flag stays set until a shop screen renders.
     */
    public static void callbackRefreshShopScreen(){
        refreshShop=true;
    }
    @Override
    public void show() {}
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The flag is cleared before the new screen is built, so one request causes one rebuild.
        // The new instance takes input in its constructor and sends its own profile request.
        if (refreshShop){
            System.out.println("SHOP REFRESH");
            refreshShop=false;
            game.setScreen(new CardShopScr(game));
            // Returns before act and draw, so the replaced screen's stage is not updated or drawn
            // after the swap.
            return;
        }
        stage.act();stage.draw();}
    @Override
    public void hide() {dispose();}
    @Override
    public void pause() {}
    @Override
    public void resume() {}
}
