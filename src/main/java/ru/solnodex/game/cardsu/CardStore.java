/*
 * Persists settings, counters and boolean display flags as key/value pairs in libGDX Preferences.
 * A single shared instance comes from getInstance, but it holds no data of its own. Every accessor
 * except the switch-user pair calls getPreferences, which looks up the store named "card" afresh.
 * Getters read a key with a fixed default, and setters write the key and flush at once. The
 * switch-user pair reads and writes the separate store "CasinoNarde".
 */
package ru.solnodex.game.cardsu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * All data lives in Preferences, so any instance of this class reads and writes the same stored
 * values as the shared one.
 */
public class CardStore {

    /**
     * Set on the first getInstance call and returned unchanged on every later call.
     */
    protected static CardStore sSharedStore;

    /**
     * These strings are the stored identifiers themselves; changing one leaves data saved under
     * the old string unreachable, and its getter then returns the default.
     */
    protected static final String PREF_PASSWORD = "pref_password_narde" ;
    protected static final String PREF_LOGIN = "pref_login_narde" ;
    protected static final String PREF_USER_ID = "pref_user_id_narde" ;

    protected static final String PREF_SIDE  = "pref_side_narde";
    protected static final String PREF_BET   = "pref_bet_narde" ;


    protected static final String PREF_BOARD_COLOR = "pref_board_color_narde";
    protected static final String PREF_CHIP_COLOR  = "pref_chip_color_narde" ;

    protected static final String PREF_SHOW_COMMENT = "pref_show_comment_narde" ;

    protected static final String PREF_SOUND = "pref_sound_narde" ;
    protected static final String PREF_WIN   = "pref_win_narde" ;
    protected static final String PREF_WIN_MARS   = "pref_win_mars_narde" ;
    protected static final String PREF_WIN_KOKS   = "pref_win_koks_narde" ;
    protected static final String PREF_LOST  = "pref_lost_narde";
    protected static final String PREF_BROSOK  = "pref_brosok_narde";
    protected static final String PREF_SWITCH_USER  = "pref_switch_user_narde";
    protected static final String PREF_WIN_HOME_MARS = "pref_win_home_mars_narde" ;
    protected static final String PREF_OPEN_TIMES   = "pref_open_times_narde";
    protected static final String PREF_BACKGROUND   = "pref_background_narde";
    protected static final String PREF_SHOW_FIRST_WIN    = "pref_show_first_win_narde";
    protected static final String PREF_SHOW_FIRST_LOST   = "pref_show_first_lost_narde";
    protected static final String PREF_SHOW_FIRST_MARS   = "pref_show_first_mars_narde";
    protected static final String PREF_SHOW_FIRST_HOME_MARS   = "pref_show_first_home_mars_narde";
    protected static final String PREF_SHOW_FIRST_KOKS   = "pref_show_first_koks_narde";

    protected static final String PREF_SHOW_10_WINT  = "pref_show_10_wint_narde";
    protected static final String PREF_SHOW_SILVER   = "pref_show_silver_narde";
    protected static final String PREF_SHOW_GOLD     = "pref_show_gold_narde";
    protected static final String PREF_SHOW_RUBY     = "pref_show_ruby_narde";
    protected static final String PREF_SHOW_SAPPHIRE = "pref_show_sapphire_narde";
    protected static final String PREF_SHOW_EMERALD  = "pref_show_emerald_narde";
    protected static final String PREF_SMILE_OFF     = "pref_smile_off_narde";




    /**
     * These keys lack the _narde suffix used above but live in the same "card" store; only the
     * exact string matters.
     */
    protected static final String PREF_COUNT_OPEN = "pref_count_open";

    protected static final String PREF_PLAYERS_COUNT = "pref_players_count";
    protected static final String PREF_PORTRAIN = "pref_portrain";
    protected static final String PREF_GAME = "pref_game";


    /**
     * Four independent integer slots, one per PREF_nPLACE key, each read back as 0 until something
     * is stored.
     */
    protected static final String PREF_1PLACE = "pref_1place";
    protected static final String PREF_2PLACE = "pref_2place";
    protected static final String PREF_3PLACE = "pref_3place";
    protected static final String PREF_4PLACE = "pref_4place";

    /**
     * Writes an absolute value, not an increment: to count one more, a caller reads
     * getPrefCountOpen, for example 4, and passes 5.
     */
    public void setPrefCountOpen(int mIn)
    {
        // putInteger returns the same Preferences object, and flush writes it to storage
        // immediately, so the value is kept even if the app stops right after.
        Preferences ps = getPreferences().putInteger(PREF_COUNT_OPEN, mIn);
        ps.flush();
    }

    public int getPrefCountOpen()
    {
        // Returns 0 until the first write, so a fresh install reads as zero.
        return getPreferences().getInteger(PREF_COUNT_OPEN, 0);
    }

    public void setPref1Place(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_1PLACE, mIn);
        ps.flush();
    }

    public int getPref1Place()
    {
        return getPreferences().getInteger(PREF_1PLACE, 0);
    }

    public void setPref2Place(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_2PLACE, mIn);
        ps.flush();
    }

    public int getPref2Place()
    {
        return getPreferences().getInteger(PREF_2PLACE, 0);
    }

    public void setPref3Place(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_3PLACE, mIn);
        ps.flush();
    }

    public int getPref3Place()
    {
        return getPreferences().getInteger(PREF_3PLACE, 0);
    }

    public void setPref4Place(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_4PLACE, mIn);
        ps.flush();
    }

    public int getPref4Place()
    {
        return getPreferences().getInteger(PREF_4PLACE, 0);
    }

    public void setPrefPlayersCount(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_PLAYERS_COUNT, mIn);
        ps.flush();
    }

    public int getPrefPlayersCount()
    {
        // Defaults to 4 when unset, unlike the place and count values here, which default to 0.
        return getPreferences().getInteger(PREF_PLAYERS_COUNT, 4);
    }

    public void setPrefPortrain(boolean mIn)
    {
        Preferences ps = getPreferences().putBoolean(PREF_PORTRAIN, mIn);
        ps.flush();
    }

    public boolean getPrefPortrain()
    {
        // Defaults to true when no value was ever saved, so the first run reads it as enabled.
        return getPreferences().getBoolean(PREF_PORTRAIN, true);
    }

    public void setPrefGame(int mIn)
    {
        Preferences ps = getPreferences().putInteger(PREF_GAME, mIn);
        ps.flush();
    }

    public int getPrefGame()
    {
        // Returns 0 until setPrefGame stores a value.
        return getPreferences().getInteger(PREF_GAME, 0);
    }



    /**
     * Lazy singleton: the first call constructs the store, and each later call returns that same
     * object.
     */
    public static CardStore getInstance()
    {
        if (sSharedStore == null)
            sSharedStore = new CardStore();
        return sSharedStore;
    }

    /**
     * Looks up the preferences from Gdx.app on every call instead of caching them, so it only
     * works once the libGDX application is running. The name is fixed, so every caller shares one
     * store.
     */
    public Preferences getPreferences()
    {
        String prefName = "card";
        return Gdx.app.getPreferences(prefName);
    }

    //***************************   USER   ************************************

    public void setPassword(String mIn) {
        Preferences ps = getPreferences().putString(PREF_PASSWORD, mIn);
        ps.flush();
    }
    public String getPassword() {
        // Returns the fallback string when nothing has been saved, so a caller cannot tell an
        // unset value from a saved one equal to it.
        return getPreferences().getString(PREF_PASSWORD, "12345");
    }


    public void setLogin(String mIn) {
        Preferences ps = getPreferences().putString(PREF_LOGIN, mIn);
        ps.flush();
    }
    public String getLogin() {
        // Same fallback rule as getPassword: an unset login reads as the default string.
        return getPreferences().getString(PREF_LOGIN, "12345");
    }

    public void setUserIdOLD(int mIn) {
        Preferences ps = getPreferences().putInteger(PREF_USER_ID, mIn);
        ps.flush();
    }
    public int getUserIdOLD() {
        // Returns 0 if no user id has been written under PREF_USER_ID.
        return getPreferences().getInteger(PREF_USER_ID, 0);
    }


    //***************************   GAME   ************************************
    public void setBet(int bet) {
        Preferences ps = getPreferences().putInteger(PREF_BET, bet);
        ps.flush();
    }
    public int getBet() {
        // Returns 0 when no bet has been stored.
        return getPreferences().getInteger(PREF_BET, 0);
    }


    public void setSwitchUser(int s) {
        // Uses the separate "CasinoNarde" store rather than getPreferences, so this value is kept
        // apart from everything else in this class.
        Preferences prefJP = Gdx.app.getPreferences("CasinoNarde");
        Preferences ps = prefJP.putInteger(PREF_SWITCH_USER, s);
        ps.flush();
    }
    public int getSwitchUser() {
        Preferences prefJP = Gdx.app.getPreferences("CasinoNarde");
        // Reads from the same "CasinoNarde" store and returns 1 when the key is absent.
        return prefJP.getInteger(PREF_SWITCH_USER, 1);
    }


    public void setBoardColor(int s) {
        Preferences ps = getPreferences().putInteger(PREF_BOARD_COLOR, s);
        ps.flush();
    }
    public int getBoardColor() {
        // Board colour, chip colour and background are stored as integer codes that each default
        // to 1, not 0, when unset.
        return getPreferences().getInteger(PREF_BOARD_COLOR, 1);
    }


    public void setChipColor(int s) {
        Preferences ps = getPreferences().putInteger(PREF_CHIP_COLOR, s);
        ps.flush();
    }
    public int getChipColor() {
        return getPreferences().getInteger(PREF_CHIP_COLOR, 1);
    }


    public void setSide(int bet) {
        Preferences ps = getPreferences().putInteger(PREF_SIDE, bet);
        ps.flush();
    }
    public int getSide() {
        // Defaults to 2, not 0, when no side has been saved.
        return getPreferences().getInteger(PREF_SIDE, 2);
    }

    public void setSound(boolean music) {
        Preferences ps = getPreferences().putBoolean(PREF_SOUND, music);
        ps.flush();
    }
    public boolean getSound() {
        // Sound reads as false until a value is saved with setSound.
        return getPreferences().getBoolean(PREF_SOUND, false);
    }


    /**
     * The win, mars, koks, home-mars and loss totals each store a caller-supplied absolute count
     * defaulting to 0. To record a result, read the current value, for example 7, and write 8.
     */
    public void setWin(int win) {
        Preferences ps = getPreferences().putInteger(PREF_WIN, win);
        ps.flush();
    }
    public int getWin() {
        return getPreferences().getInteger(PREF_WIN, 0);
    }



    public void setWinMars(int win) {
        Preferences ps = getPreferences().putInteger(PREF_WIN_MARS, win);
        ps.flush();
    }
    public int getWinMars() {
        return getPreferences().getInteger(PREF_WIN_MARS, 0);
    }


    public void setWinKoks(int win) {
        Preferences ps = getPreferences().putInteger(PREF_WIN_KOKS, win);
        ps.flush();
    }
    public int getWinKoks() {
        return getPreferences().getInteger(PREF_WIN_KOKS, 0);
    }


    public void setWinHomeMars(int win) {
        Preferences ps = getPreferences().putInteger(PREF_WIN_HOME_MARS, win);
        ps.flush();
    }
    public int getWinHomeMars() {
        return getPreferences().getInteger(PREF_WIN_HOME_MARS, 0);
    }





    public void setLost(int win) {
        Preferences ps = getPreferences().putInteger(PREF_LOST, win);
        ps.flush();
    }
    public int getLost() {
        return getPreferences().getInteger(PREF_LOST, 0);
    }


    public void setBrosok(int win) {
        Preferences ps = getPreferences().putInteger(PREF_BROSOK, win);
        ps.flush();
    }
    public int getBrosok() {
        // Defaults to 2 when unset, like getSide.
        return getPreferences().getInteger(PREF_BROSOK, 2);
    }


    public void setBackground(int b) {
        Preferences ps = getPreferences().putInteger(PREF_BACKGROUND, b);
        ps.flush();
    }
    public int getBackground() {
        return getPreferences().getInteger(PREF_BACKGROUND, 1);
    }


    /**
     * Overwrites rather than adds. PREF_OPEN_TIMES is a different key from PREF_COUNT_OPEN, so the
     * two counts are stored and updated independently.
     */
    public void setOpenTimes(int win) {
        Preferences ps = getPreferences().putInteger(PREF_OPEN_TIMES, win);
        ps.flush();
    }



    public int getOpenTimes() {
        return getPreferences().getInteger(PREF_OPEN_TIMES, 0);

    }


    /**
     ***************** COMMENT ******************************************
     */

    public void setShowComment(boolean music) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_COMMENT, music);
        ps.flush();
    }
    public boolean getShowComment() {
        // This and every show flag below default to false, so each reads false until a caller
        // stores true.
        return getPreferences().getBoolean(PREF_SHOW_COMMENT, false);
    }


    /**
     * Each flag setter flushes immediately after the put, so a flag set just before the app closes
     * is kept.
     */
    public void setPreferencesShowFirstWin(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_FIRST_WIN, book);
        ps.flush();
    }

    public boolean getPreferencesShowFirstWin() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_WIN, false);
    }


    public void setPreferencesShowFirstLost(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_FIRST_LOST, book);
        ps.flush();
    }

    public boolean getPreferencesShowFirstLost() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_LOST, false);
    }


    public void setPreferencesShowFirstMars(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_FIRST_MARS, book);
        ps.flush();
    }

    public boolean getPreferencesShowFirstMars() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_MARS, false);
    }


    public void setPreferencesShowFirstHomeMars(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_FIRST_HOME_MARS, book);
        ps.flush();
    }

    public boolean getPreferencesShowFirstHomeMars() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_HOME_MARS, false);
    }


    public void setPreferencesShowFirstKoks(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_FIRST_KOKS, book);
        ps.flush();
    }

    public boolean getPreferencesShowFirstKoks() {
        return getPreferences().getBoolean(PREF_SHOW_FIRST_KOKS, false);
    }

    /**
     * Stored under PREF_SHOW_10_WINT; the method name drops the trailing T, so search by the
     * constant when tracing this key.
     */
    public void setPreferencesShow10Win(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_10_WINT, book);
        ps.flush();
    }

    public boolean getPreferencesShow10Win() {
        return getPreferences().getBoolean(PREF_SHOW_10_WINT, false);
    }

    /**
     * The silver, gold, ruby, sapphire and emerald flags are separate keys, so setting one has no
     * effect on the others.
     */
    public void setPreferencesShowSilver(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_SILVER, book);
        ps.flush();
    }

    public boolean getPreferencesShowSilver() {
        return getPreferences().getBoolean(PREF_SHOW_SILVER, false);
    }

    public void setPreferencesShowGold(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_GOLD, book);
        ps.flush();
    }

    public boolean getPreferencesShowGold() {
        return getPreferences().getBoolean(PREF_SHOW_GOLD, false);
    }

    public void setPreferencesShowRuby(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_RUBY, book);
        ps.flush();
    }

    public boolean getPreferencesShowRuby() {
        return getPreferences().getBoolean(PREF_SHOW_RUBY, false);
    }

    public void setPreferencesShowSapphire(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_SAPPHIRE, book);
        ps.flush();
    }

    public boolean getPreferencesShowSapphire() {
        return getPreferences().getBoolean(PREF_SHOW_SAPPHIRE, false);
    }

    public void setPreferencesShowEmerald(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SHOW_EMERALD, book);
        ps.flush();
    }

    public boolean getPreferencesShowEmerald() {
        return getPreferences().getBoolean(PREF_SHOW_EMERALD, false);
    }


    /**
     * Follows the same put-then-flush pattern, and the getter below returns false when nothing has
     * been saved.
     */
    public void setPreferencesSmileOff(boolean book) {
        Preferences ps = getPreferences().putBoolean(PREF_SMILE_OFF, book);
        ps.flush();
    }

    public boolean getPreferencesSmileOff() {
        return getPreferences().getBoolean(PREF_SMILE_OFF, false);
    }

}
