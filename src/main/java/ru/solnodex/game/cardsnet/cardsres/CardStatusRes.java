package ru.solnodex.game.cardsnet.cardsres;

/**
 * Response to the enter request: the player's user id.
 */
public class CardStatusRes {
    private int user_id;

    public int getUser_id() {
        return user_id;
    }
}
