package ru.solnodex.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a portrait desktop window; the LWJGL3 backend stands in for the phone's GL
 * surface.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Durak");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new MyGame(null), config);
    }
}
