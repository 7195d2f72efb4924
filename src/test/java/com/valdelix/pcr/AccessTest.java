package com.valdelix.pcr;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AccessTest extends AppTest {

    @Test
    public void logsInWithAccountAndPassword() {
        String screen = login();
        assertTrue(screen, screen.contains("== com.valdelix.pcr.common.MainActivity =="));
    }

    @Test
    public void wrongPasswordIsRefused() {
        String screen = run("type login_account 13800000000", "type login_password 654321", "tap btnLogin");
        assertTrue(screen, screen.contains("== com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity =="));
        assertTrue(screen, screen.contains("toast: 用户名或密码错误"));
    }
}
