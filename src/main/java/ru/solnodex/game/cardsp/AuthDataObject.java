package ru.solnodex.game.cardsp;

/**
 * Request body holding the player's login and password.
 */
public class AuthDataObject {
    private String login;
    private String password;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
