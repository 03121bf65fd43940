/*
 * Removes the start-up view first, then sends the engine the "gameStart" message with an empty
 * payload through the Router singleton.
 */
package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.plugins.pao.StartupViewPao;

/**
 * Calls from the platform into the game engine.
 */
public class GameCallbackManager {

    /**
     * Tells the engine the start-up screen is over and the game starts.
     */
    public static void callGameStart() {
        StartupViewPao.removeStartupView();
        Router.get().notifyEngine("gameStart", "");
    }
}
