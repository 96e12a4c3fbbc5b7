/*
 * validate_effective returns the number itself when it is valid and one of four error constants
 * otherwise. Each error case breaks a single rule of an otherwise well-formed number.
 */
package com.jalbelio.lamp.module.orc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentifyCardValidateTest {
    private final IdentifyCardValidate validate = new IdentifyCardValidate();

    private void check(String expected, String idNumber) {
        // The number is the assertion message, so a failing case names its input.
        assertEquals(idNumber, expected, validate.validate_effective(idNumber));
    }

    @Test
    public void validNumbersComeBackAsThemselves() {
        check("11010519491231002X", "11010519491231002X");
        check("440524188001010014", "440524188001010014");
        // A 2000-02-29 birthday is accepted because 2000 is a leap year.
        check("110105200002290013", "110105200002290013");
    }

    @Test
    public void eachRuleHasItsMessage() {
        // null is handled like a wrong length instead of throwing, and so is a 17-character
        // number.
        check(IdentifyCardValidate.ERROR_LENGTH, null);
        check(IdentifyCardValidate.ERROR_LENGTH, "11010519491231002");
        check(IdentifyCardValidate.ERROR_DIGITS, "1101051949123100AX");
        // Only an upper-case X is accepted in the last place. Lower-case x gets the digits error.
        check(IdentifyCardValidate.ERROR_DIGITS, "11010519491231002x");
        // 1900 is divisible by 100 but not by 400, so it is no leap year and 1900-02-29 is
        // rejected.
        check(IdentifyCardValidate.ERROR_BIRTHDAY, "110105190002290017");
        check(IdentifyCardValidate.ERROR_BIRTHDAY, "110105194913010012");
        // The cases here are month 13, April 31, day 00, and then a 2999 birth year.
        check(IdentifyCardValidate.ERROR_BIRTHDAY, "110105194904310012");
        check(IdentifyCardValidate.ERROR_BIRTHDAY, "110105194912000012");
        check(IdentifyCardValidate.ERROR_BIRTHDAY, "110105299901010012");
        // The first 17 characters match the valid 11010519491231002X, but the last character is 1
        // instead of X, so only the check code fails.
        check(IdentifyCardValidate.ERROR_CHECK_CODE, "110105194912310021");
    }
}
