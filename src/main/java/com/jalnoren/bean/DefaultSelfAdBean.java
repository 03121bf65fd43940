/*
 * Holds the parsed built-in ad lists, one per place; any list the JSON omits stays null, so check
 * each list before iterating it.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The built-in self-run ads from assets, by place.
 */
public class DefaultSelfAdBean {
    private List<DefaultDataBean> startUp;
    private List<DefaultDataBean> shutDown;
    private List<DefaultDataBean> welcomeRe;
    private List<DefaultDataBean> wallad;

    public List<DefaultDataBean> getStartUp() {
        return startUp;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }
}
