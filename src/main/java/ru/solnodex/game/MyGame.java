/*
 * Sets up the libGDX game. create() loads one mipmapped font texture and builds two bitmap fonts
 * over it, derives a grid unit from the screen, shrinks each font until a sample digit string fits
 * four units, loads the menu card textures and opens MainScreen. Public fields expose the batch,
 * fonts, label styles and sizes, and MainScreen receives this object. Static fields hold player
 * data and flags that the static callbacks overwrite, and the native methods are entry points
 * implemented outside Java. dispose() releases the batch, the fonts and their shared texture.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardServiceInterface;
import ru.solnodex.game.cardsu.CardStore;

public class MyGame extends Game {

	/**
	 * Numeric player id, separate from the string userID; callbackGetUserDataMenu sets it to -1.
	 */
	public static int userId;
	static String userID = "12345";
	static public String userName="Игрок";
	static public String userLastName ="Ivanov";
	static public String html5_ios="default";
	/**
	 * adsReady becomes true only through callbackShowButtonAds, and nothing in this class resets
	 * it.
	 */
	public static boolean adsReady,cardRewarded,vip;

	public CardServiceInterface cardServiceInterface;


	public MyGame game;
	/**
	 * Holds the same value as square18: one eighteenth of the screen width in portrait, and of the
	 * height otherwise.
	 */
	public float squareS;
	public SpriteBatch batch;
	public int leaguaCoins;

	public User user;//profile
	Random random=new Random();

	//**************Font
	CardLoadTexture loadTexture;
	public BitmapFont textfont1,textfont2;
	public Label.LabelStyle labelS1, labelS2;
	GlyphLayout lay1,lay2;
	public float screenH,screenW;
	public float square18;
	float scaleFont;

	/**
	 * A null argument leaves cardServiceInterface null.
	 */
	public MyGame(CardServiceInterface cardServiceInterface) {
		if(cardServiceInterface!=null)this.cardServiceInterface=cardServiceInterface;
	}

	@Override
	public void create() {

		// With false, the back key is not captured and keeps the platform's default handling.
		Gdx.input.setCatchBackKey(false);//return back + button

		//font
		FileHandle fontPath = Gdx.files.internal("font/taurusFont.png");
		// The true flag builds mipmaps, which the MipMapLinearNearest minification filter below
		// needs once the fonts are scaled down.
		Texture texture = new Texture(fontPath, true);
		texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
		// Both fonts read the same .fnt file and share the one texture. They are separate objects
		// so that each can carry its own scale.
		textfont1 = new BitmapFont(Gdx.files.internal("font/taurusFont.fnt"), new TextureRegion(texture), false);
		textfont2 = new BitmapFont(Gdx.files.internal("font/taurusFont.fnt"), new TextureRegion(texture), false);
		labelS1 = new Label.LabelStyle();
		labelS2 = new Label.LabelStyle();

		batch = new SpriteBatch();

		screenW = Gdx.graphics.getWidth();
		screenH = Gdx.graphics.getHeight();

		// Example: a 1080 by 1920 portrait screen gives a unit of 1080 / 18 = 60 pixels. In
		// landscape the height is divided instead.
		if (CardStore.getInstance().getPrefPortrain()) {
			square18 = (float) Gdx.graphics.getWidth() / 18;
			squareS = screenW / 18;
		} else {
			square18 = (float) Gdx.graphics.getHeight() / 18;
			squareS = screenH / 18;
		}


		// Shrinks textfont1 in steps of 0.01 until nine digits fit within four units. With a
		// 60-pixel unit the limit is 240, so a string 300 pixels wide at scale 1 stops near 0.8. A
		// string that is already narrow enough keeps scale 1, and the scale is never raised.
		scaleFont = 1.0f;
		lay1 = new GlyphLayout();
		lay1.setText(textfont1, "123456789");
		while (lay1.width > square18 * 4) {
			scaleFont -= 0.01f;
			textfont1.getData().setScale(scaleFont);
			lay1.setText(textfont1, "123456789");
		}
		lay1.setText(textfont1, "123456789");
		labelS1.font = textfont1;

		// The scale restarts at 1 so that textfont2 is sized on its own against a six-digit
		// sample. For the same unit this leaves it at least as large as textfont1.
		scaleFont = 1.0f;
		lay2 = new GlyphLayout();
		lay2.setText(textfont2, "123456");
		while (lay2.width > square18 * 4) {
			scaleFont -= 0.01f;
			textfont2.getData().setScale(scaleFont);
			lay2.setText(textfont2, "123456");
		}
		lay2.setText(textfont2, "123456");
		labelS2.font = textfont2;

		// The menu card textures are loaded before the first screen is created.
		loadTexture=new CardLoadTexture();
		loadTexture.loadMenuCard();

		this.setScreen(new MainScreen(this));

	}

	/**
	 * Shuffles the list in place and returns the same list. Each of the three passes swaps
	 * position k with a random index from k to size-1. For size 4 and k = 1 that is nextInt(3) +
	 * 1, so 1 to 3. An empty or one-element list comes back unchanged.
	 */
	public ArrayList shuffle(ArrayList arrayList) {
		for (int k = 0; k < arrayList.size(); k++) { Collections.swap(arrayList, k, random.nextInt(arrayList.size() - k) + k); }
		for (int k = 0; k < arrayList.size(); k++) { Collections.swap(arrayList, k, random.nextInt(arrayList.size() - k) + k); }
		for (int k = 0; k < arrayList.size(); k++) { Collections.swap(arrayList, k, random.nextInt(arrayList.size() - k) + k); }
		return arrayList;
	}

	public static native void test();

	@Override
	public void dispose() {
		// Game.dispose hides the current screen first, and then the fonts are released. Their
		// shared texture was handed to them from outside, so it is disposed here once, through
		// textfont1.
		super.dispose();
		batch.dispose();
		textfont1.dispose();
		textfont2.dispose();
		textfont1.getRegion().getTexture().dispose();
	}

	@Override
	public void render() {
		// Game.render draws the current screen with the frame's delta time.
		super.render();

	}//end render

	public void showMsg(String st){
	}

	public static native void getDevicePixelRatio();
	public static native void getUserData();
	public static native void showConsoleMain(String string);
	public static void showConsoleTel(String string) {
	}
	public static native void showLeaderboardBox(int id);
	public static native void showBuyVip30();

	public static native void setLeaderScore(int mono);
	public static native void shareBonus();
	public static native void openGroupe();
	public static native void iviteFriends();
	public static native void showMidroll();
	public static native void showMidrollShop();
	public static native void prepareMidroll();
	public static native void showPayment100tis();
	public static native void showPayment10tis();
	public static native void showPayment1mln();
	public static native void showPayment1tis();

	/**
	 * Stores the received id and names and sets userId to -1, then logs them. It then writes the
	 * id as the CardStore login and the last name as its password, and logs that write.
	 */
	public static void callbackGetUserDataMenu(String id,String name, String lastName) {
		userID = id;
		userName = name;
		userId = -1;
		userLastName = lastName;
		showConsoleMain("callbackGetUserDataMenu "+userID+" "+userName+" "+userLastName);
		CardStore.getInstance().setLogin(userID);
		CardStore.getInstance().setPassword(userLastName);
		showConsoleMain("REWRITED "+"setLogin "+userID+" setPassword "+userLastName);
	}

	public static void callbackShowButtonAds(){
		adsReady=true;
	}

}//end_class
