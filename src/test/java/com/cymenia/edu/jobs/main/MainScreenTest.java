package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.student.home.HomeAppFragment;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.MMKV_Utils;

import org.junit.Test;

/** The main screen keeps the login fresh, stores the current term and picks the home by role. */
public class MainScreenTest extends MainJobCase {

    @Test
    public void mainScreenRefreshesTheTokenAndStoresTheCurrentTerm() {
        String[] loginToken = new String[1];
        loginThen(STUDENT, () -> loginToken[0] = GlobalDataParseHubUtil.getLoginData(app).getToken());
        waitUntil("refreshed token", () -> !loginToken[0].equals(GlobalDataParseHubUtil.getLoginData(app).getToken()));
        String token = GlobalDataParseHubUtil.getLoginData(app).getToken();
        assertEquals(STUDENT, server.userOfToken(token).username);
        assertEquals(server.read(s -> s.terms.get(s.terms.size() - 1).termName),
                MMKV_Utils.getInstance().decodeString("sp_local_current_tream_data_key"));
    }

    @Test
    public void aUserOfAnyOtherRoleGetsTheStudentHome() {
        server.read(s -> s.userByMobile("13900000003").roleId = 3);
        MainActivity main = login("13900000003", MainActivity.class);
        waitText("开始跑步");
        assertTrue(home(main) instanceof HomeAppFragment);
    }
}
