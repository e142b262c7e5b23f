package ru.solnodex.game.cardsnet.cardsreq;

/**
 * Request body asking for the profile of one user id.
 */
public class CardProfRequest {
    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
