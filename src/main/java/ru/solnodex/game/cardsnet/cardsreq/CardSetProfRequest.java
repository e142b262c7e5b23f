package ru.solnodex.game.cardsnet.cardsreq;

/**
 * Request body setting the player's name, signed with login and password.
 */
public class CardSetProfRequest {
    private String name;
    private String login;
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
