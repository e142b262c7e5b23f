package ru.solnodex.game.cardsnet.cardsres;

/**
 * Times of the last claim of each bonus, as strings of epoch milliseconds.
 */
public class CardBonusResponse {
    private String bonustimeone;
    private String bonustimetwo;
    private String bonustimethree;

    public String getBonustimeone() {
        return bonustimeone;
    }

    public String getBonustimetwo() {
        return bonustimetwo;
    }

    public String getBonustimethree() {
        return bonustimethree;
    }
}
