package ru.solnodex.game;

/**
 * Server endpoint URLs used by the game.
 */
public class CardConst {


    public static class API {

        /**
         * Every endpoint is this base plus a path. The trailing slash is needed because paths are
         * appended without one, so by default REST + "post/ping" ends in "game/post/ping". The
         * system property durak.server replaces the base and must end in a slash as well, e.g.
         * -Ddurak.server=http://localhost:8080/ for the stand-in server in stubs/.
         */
        private static final String REST = System.getProperty("durak.server", "https://cards.example/rest/"+"durakcasino/"+"game/");

        public static final String PING = REST + "post/ping";
        public static final String ENT = REST + "post/enter";
        public static final String CRT_GAME = REST + "post/createGameRoom";
        public static final String CHCK_OPN = REST + "post/checkOpenGame";
        /**
         * Resolves to the same URL as PING.
         */
        public static final String POST_PING = REST + "post/ping";
        public static final String NAME = REST + "post/setName";
        public static final String AVATAR = REST + "post/setAvatar";
        public static final String LOST = REST + "post/setPlayerLostBot";
        public static final String WIN = REST + "post/setPlayerWinBot";
        public static final String PROFILE = REST + "post/getProfile";
        public static final String RANK = REST + "post/getUserRankLeague";
        public static final String TOP = REST + "post/getTopLeague";
        public static final String POST_SET_BET_COMP = REST + "post/setBetComp";
        public static final String POST_SET_WIN_COMP = REST + "post/setWinComp";
        public static final String GET_REWARDED_CARD = REST + "post/getRewarded";
        public static final String GET_BONUS_ONE_CARD = REST + "post/getBonusOne";
        public static final String GET_BONUS_TWO_CARD = REST + "post/getBonusTwo";
        public static final String GET_BONUS_THREE_CARD = REST + "post/getBonusThree";
        public static final String GET_BONUS_getBonus30andVip1 = REST + "post/getBonus30andVip1";
        public static final String GET_NEW_BONUS_TIME_CARD = REST + "post/getNewBonusTime";
    }
}
