/*
 * Two flags pick the platform; both start false, and nothing here stops both being set, so the
 * receiver decides which one wins.
 */
package com.valdelix.pcr.evenbus;

/**
 * Asks the home page to show the task hall of a platform.
 */
public class HomeTaskEvent {

    private boolean taobao;
    private boolean jd;

    public boolean isTaobao() {
        return taobao;
    }

    public void setTaobao(boolean taobao) {
        this.taobao = taobao;
    }

    public boolean isJd() {
        return jd;
    }

    public void setJd(boolean jd) {
        this.jd = jd;
    }
}
