/*
 * Checks every account-id and password InputFilter of the two dialogs against the same table of
 * typed chunks. type() appends one chunk to a field's existing text and returns what the filter
 * gives back. Each loop runs one identical set of assertions over the login and register variants,
 * so the rules must stay alike across dialogs.
 */
package com.zeus.account.impl.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the account/password fields: the account id takes CJK, letters, digits and '_' up to 15
 * characters; passwords take letters, digits and '_' up to 20. A chunk that breaks a rule is
 * dropped whole (""), an accepted one is kept as typed (null).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInputFiltersTest {

    /**
     * Builds the field's current content and sets dstart equal to dend at its end, so the filter
     * sees a pure append with nothing replaced.
     */
    private static CharSequence type(InputFilter filter, String existing, String input) {
        SpannableStringBuilder dest = new SpannableStringBuilder(existing);
        return filter.filter(input, 0, input.length(), dest, existing.length(), existing.length());
    }

    @Test
    public void accountIdRules() {
        // The dialogs exist only to be handed to the filter constructors.
        LoginDialog loginDialog = new LoginDialog(RuntimeEnvironment.getApplication());
        RegisterDialog registerDialog = new RegisterDialog(RuntimeEnvironment.getApplication());
        for (InputFilter filter : new InputFilter[]{new LoginIdInputFilter(loginDialog),
                new RegisterIdInputFilter(registerDialog)}) {
            // CJK, '_', upper and lower case letters and a digit all pass together in one chunk.
            assertNull(type(filter, "", "玩家_Abc9"));
            assertEquals("", type(filter, "", "ab-c"));
            // A space is refused even when it is appended to valid text.
            assertEquals("", type(filter, "ab", " "));
            // 12 existing characters plus 3 makes 15, the limit, so this is kept; adding 4 makes
            // 16 and the next line expects it dropped.
            assertNull(type(filter, "abcdefghijkl", "mno"));
            assertEquals("", type(filter, "abcdefghijkl", "mnop"));
        }
    }

    @Test
    public void passwordRules() {
        LoginDialog loginDialog = new LoginDialog(RuntimeEnvironment.getApplication());
        RegisterDialog registerDialog = new RegisterDialog(RuntimeEnvironment.getApplication());
        for (InputFilter filter : new InputFilter[]{new LoginPasswordInputFilter(loginDialog),
                new RegisterPasswordInputFilter(registerDialog),
                new RegisterConfirmPasswordInputFilter(registerDialog)}) {
            assertNull(type(filter, "", "Abc_123"));
            assertEquals("", type(filter, "", "abc!"));
            // CJK, allowed in account ids, is refused in every password field.
            assertEquals("", type(filter, "", "密码"));
            // 18 existing plus 2 makes 20, the limit; 18 plus 3 makes 21 and is dropped.
            assertNull(type(filter, "abcdefghijklmnopqr", "st"));
            assertEquals("", type(filter, "abcdefghijklmnopqr", "stu"));
        }
    }
}
