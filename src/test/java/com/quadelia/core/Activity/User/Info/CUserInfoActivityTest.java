/*
 * Robolectric tests that drive the member profile screen through an AppHost. One test reports and
 * then blocks a member found near a given location, and checks that the block comes back from the
 * server after a fresh sign-in. The other has that member leave the service just before the
 * profile is opened, and checks that the member list is left intact. Both tests build their state
 * with the static helpers of CMemberFragmentTest. Of the array returned by memberAt, index 0
 * matches rows and profiles, index 1 picks the gender button, and indexes 3 and 4 go into server
 * calls.
 */
package com.quadelia.core.Activity.User.Info;

import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.filter;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.findMember;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.genderButton;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.indexOf;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.logout;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.memberAt;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.newMember;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.open;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.rows;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.tapText;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.HttpConnect.User.Secession.CSecessionConnect;
import com.quadelia.core.HttpConnect.User.Secession.ISecessionConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CUserInfoActivityTest {

    @After
    public void end() {
        // Teardown goes to CMemberFragmentTest.endAll, on the same helper class whose statics set
        // each test up.
        CMemberFragmentTest.endAll();
    }

    @Test
    public void aMemberIsReportedThenBlockedFromTheProfile() throws Exception {
        // The same coordinates go to memberAt and giveLocation, so the searching device stands
        // where the seeded member is.
        String[] a = memberAt(37.7519, 128.8761);
        AppHost host = AppHost.launchApp();
        CMainActivity main = newMember(host);
        host.giveLocation(37.7519, 128.8761);
        CUserInfoActivity info = findMember(host, main, genderButton(a[1]), 5, a[0]);

        host.tap(info.findViewById(R.id.activity_user_info_menu_button));
        // tapText picks the menu entry by its visible text, which is written here as an escaped
        // literal.
        tapText(host, host.dialog().getWindow().getDecorView(), "\uc2e0\uace0");
        View report = host.dialog().getWindow().getDecorView();
        // Confirming before a reason is chosen must be refused at once; the toast is asserted
        // without waitFor, so the refusal has to come on the tap itself.
        host.tap(report.findViewById(R.id.dialog_report_confirm_button));
        assertTrue("신고를 선택하세요.".equals(ShadowToast.getTextOfLatestToast()));
        host.tap(report.findViewById(R.id.dialog_report_select_03_button));
        host.tap(report.findViewById(R.id.dialog_report_confirm_button));
        // The report goes to the server, so the confirming toast is polled with waitFor rather
        // than read right away.
        assertTrue(host.waitFor(() -> "신고 완료 했습니다.".equals(ShadowToast.getTextOfLatestToast())));

        host.tap(info.findViewById(R.id.activity_user_info_menu_button));
        tapText(host, host.dialog().getWindow().getDecorView(), "\ucc28\ub2e8");
        assertTrue(host.waitFor(() -> "차단 했습니다.".equals(ShadowToast.getTextOfLatestToast())));
        // Blocking must bring up a fresh CMainActivity instead of returning to the old one.
        CMainActivity after = host.waitForActivity(CMainActivity.class);
        assertTrue(host.waitFor(() -> main.isDestroyed() && info.isDestroyed())); // no old screens stay beneath

        // The server kept the block: the next sign-in brings it back.
        logout(host, after);
        host.signIn(host.deviceId, "123123");
        // Block list entries are stored with surrounding double quotes, so a[3] is wrapped the
        // same way before contains.
        assertTrue(CMemberFileStory.getInstance().getBlockList().contains("\"" + a[3] + "\""));
    }

    @Test
    public void theMemberListStaysWhenTheOpenedMemberHasLeft() throws Exception {
        String[] a = memberAt(33.4996, 126.5312);
        AppHost host = AppHost.launchApp();
        CMainActivity main = newMember(host);
        host.giveLocation(33.4996, 126.5312);
        filter(host, main, genderButton(a[1]), 5, 15, 70);
        // The row must be on screen before the member leaves, so the later check compares against
        // a list that was already loaded.
        assertTrue(host.waitFor(() -> indexOf(rows(main), a[0]) >= 0));
        // Meanwhile A leaves the service from A's device.
        host.request(ISecessionConnectDelegate.class, d -> CSecessionConnect.create(d).requestSecession(main.getString(R.string.app_type), a[3], a[4]));

        // The profile is opened after the secession request is sent. run(1000) gives it time to
        // react before it is finished.
        CUserInfoActivity info = open(host, main, a[0]);
        host.run(1000);
        info.finish();
        host.run(500);
        // main must be on top again, and A's row must still be in its list.
        assertTrue(host.top() == main && indexOf(rows(main), a[0]) >= 0);
    }
}
