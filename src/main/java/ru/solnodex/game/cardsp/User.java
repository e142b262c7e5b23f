/*
 * Carries a player's name, vip flag and two coin counts; the class only reads them, so each stays
 * at its Java default until set from outside.
 */
package ru.solnodex.game.cardsp;

/**
 * Player profile as the server returns it.
 */
public class User {
    private String name;
    private boolean vip;
    private int coins;
    private int coins_comp;

    public String getName() {
        return name;
    }

    public boolean getVip() {
        return vip;
    }

    public int getCoins() {
        return coins;
    }

    public int getCoins_comp() {
        return coins_comp;
    }
}
