/*
 * Checks the sign-up rules under a plain Application, so AuthenticationManager is set up by hand,
 * once for the class, with a minimum password length of 8. The password validator is asked
 * directly, and the presenter's field check is fed whole UserPropertyCollections. Both answer with
 * a ValidationResult whose errors map is keyed by each property's Kotlin class.
 */
package com.seltatix.apps.stock.views.auth;

import android.app.Application;
import android.content.Context;

import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.feature.authentication.AuthenticationManager;
import com.seltatix.nomnom.feature.authentication.config.AuthConfig;
import com.seltatix.nomnom.feature.authentication.config.AuthNavigator;
import com.seltatix.nomnom.feature.authentication.config.PasswordRules;
import com.seltatix.nomnom.feature.authentication.signup.SignUpPresenter;
import com.seltatix.nomnom.feature.authentication.validation.DigitRequiredError;
import com.seltatix.nomnom.feature.authentication.validation.LowerCaseRequiredError;
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError;
import com.seltatix.nomnom.feature.authentication.validation.SpecialCharacterRequiredError;
import com.seltatix.nomnom.feature.authentication.validation.UpperCaseRequiredError;
import com.seltatix.nomnom.feature.authentication.validation.ValidationResult;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import static kotlin.jvm.JvmClassMappingKt.getKotlinClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the sign-up form applies: the password rules (their minimum length from the
 * application's {@link PasswordRules}) and the check of each field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpValidationTest {

    @BeforeClass
    public static void configure() {
        // Only the password rules carry values here: names up to 10, passwords from 8 to 20. The
        // date format, the task queue and the navigator are all null.
        AuthenticationManager.initialize(new AuthConfig() {
            public DateTimeFormatter getDateFormat() { return null; }
            public TaskQueue getTaskQueue() { return null; }
            public PasswordRules getPasswordRules() {
                return new PasswordRules() {
                    public int getMaxNameLength() { return 10; }
                    public int getMinPasswordLength() { return 8; }
                    public int getMaxPasswordLength() { return 20; }
                };
            }
        }, (AuthNavigator) null);
    }

    private static Object passwordError(String password) {
        ValidationResult<?> result = PasswordValidator.INSTANCE.validatePassword(password);
        // A valid result maps to null. Otherwise the password's error is read under the key of
        // CityUserProperty's class, the same property that carries the password in
        // AppScreens.signUp.
        return result.isValid() ? null : result.errors().get(getKotlinClass(CityUserProperty.class));
    }

    @Test
    public void passwordRulesAreCheckedInOrder() {
        // The empty string breaks every rule, yet it is expected to yield MinLengthError.
        assertEquals(MinLengthError.INSTANCE, passwordError(""));
        // Seven characters with every kind present, so only the length rule fails: 7 is below the
        // minimum of 8.
        assertEquals(MinLengthError.INSTANCE, passwordError("Ab1!xyz"));
        // Each string from here on is 8 characters long and lacks exactly one kind: lower case,
        // upper case, a special character, then a digit.
        assertEquals(LowerCaseRequiredError.INSTANCE, passwordError("ABCDEF1!"));
        assertEquals(UpperCaseRequiredError.INSTANCE, passwordError("abcdef1!"));
        assertEquals(SpecialCharacterRequiredError.INSTANCE, passwordError("Abcdef12"));
        assertEquals(DigitRequiredError.INSTANCE, passwordError("Abcdefg!"));
        // Meets all five rules, so passwordError returns null.
        assertEquals(null, passwordError("Abcdef1!"));
    }

    @Test
    public void eachRefusedFieldIsNamedByItsProperty() {
        SignUpPresenter presenter = new SignUpPresenter();
        ValidationResult<?> valid = presenter.validateUserProperties(new UserPropertyCollection(
                new EmailUserProperty("Ann"), new PhoneUserProperty("Lee"), new NameUserProperty("ann@example.com"),
                new CityUserProperty("x"), new LocaleUserProperty("6175550100"),
                new DateUserProperty(new LocalDate(1990, 1, 2))));
        // A complete collection passes, including a one-letter value under CityUserProperty and a
        // 1990 date.
        assertTrue(valid.isValid());

        // Every field is off: a blank, a value with digits, an address with nothing after the at
        // sign, a hyphenated number, a date twelve years back, and no CityUserProperty at all.
        ValidationResult<?> refused = presenter.validateUserProperties(new UserPropertyCollection(
                new EmailUserProperty(" "), new PhoneUserProperty("L33"), new NameUserProperty("ann@"),
                new LocaleUserProperty("555-0100"), new DateUserProperty(LocalDate.now().minusYears(12))));
        // The absent CityUserProperty is still among the keys, so a missing field is reported as
        // refused, not skipped.
        assertEquals(Set.of(getKotlinClass(EmailUserProperty.class), getKotlinClass(PhoneUserProperty.class),
                getKotlinClass(NameUserProperty.class), getKotlinClass(CityUserProperty.class),
                getKotlinClass(LocaleUserProperty.class), getKotlinClass(DateUserProperty.class)),
                refused.errors().keySet());
    }
}
