/*
 * Checks the terms screen's three tabs, reached from a signed-in member's drawer and from the
 * sign-up form's three terms buttons. The first test taps the tabs from last to first. For each
 * tab it matches the selected tab's label and the first line of that page's text. The second test
 * checks that each sign-up button opens the terms screen on its own tab, and that going back
 * returns to the same form with the typed id intact.
 */
package com.quadelia.core.Activity.Terms;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.Activity.User.SignUp.CSignUpActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTermsActivityTest {

    @Test
    public void eachTabShowsItsOwnTermsText() throws Exception {
        AppHost host = AppHost.start();
        // Uses an existing seeded account rather than a quick-signup member.
        CMainActivity main = host.signIn("seed05", "123123");
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_08_button));
        CTermsActivity terms = host.waitForActivity(CTermsActivity.class);
        TabLayout tabs = terms.findViewById(R.id.activity_terms_tab_layout);
        ViewPager pager = terms.findViewById(R.id.activity_terms_view_pager);

        String[][] shown = {{"서비스", "서비스 이용약관"}, {"개인정보", "개인정보 처리방침"}, {"위치", "위치기반 서비스 이용약관"}};
        assertEquals(3, tabs.getTabCount());
        // Tapping in reverse order makes each tap move the pager to a different page from the
        // previous one.
        for (int i = 2; i >= 0; i--) {
            host.tap(tabs.getTabAt(i).view);
            // The label is taken from the pager's current item, so the tab tap must have moved the
            // pager as well.
            assertEquals(shown[i][0], tabs.getTabAt(pager.getCurrentItem()).getText().toString());
            // The page text comes from the adapter's fragment at i, and only the part before its
            // first newline is compared. A text without a newline would make substring throw.
            String text = AppHost.texts(((CFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()).get(0);
            assertEquals(shown[i][1], text.substring(0, text.indexOf('\n')));
        }
    }

    @Test
    public void eachSignUpTermsButtonOpensItsOwnTabAndLeavesTheFormAsTyped() throws Exception {
        AppHost host = AppHost.start();
        host.tap(host.waitForActivity(CSignInActivity.class).findViewById(R.id.sign_in_sign_up_button));
        CSignUpActivity signUp = host.waitForActivity(CSignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.sign_up_id_edit_text)).setText("terms01");
        int[] buttons = {R.id.sign_up_service_terms_button, R.id.sign_up_private_terms_button, R.id.sign_up_location_terms_button};
        for (int i = 0; i < 3; i++) {
            host.tap(signUp.findViewById(buttons[i]));
            CTermsActivity terms = host.waitForActivity(CTermsActivity.class);
            assertEquals(i, ((TabLayout) terms.findViewById(R.id.activity_terms_tab_layout)).getSelectedTabPosition());
            assertEquals(i, ((ViewPager) terms.findViewById(R.id.activity_terms_view_pager)).getCurrentItem());
            // Back must return to the very same sign-up instance each time, which is why the typed
            // id survives all three round trips.
            terms.onBackPressed();
            assertEquals(signUp, host.waitForActivity(CSignUpActivity.class));
        }
        assertEquals("terms01", ((EditText) signUp.findViewById(R.id.sign_up_id_edit_text)).getText().toString());
    }
}
