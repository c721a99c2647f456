/*
 * Checks, under Robolectric, how AccountManagerModule answers a token request. Accounts are seeded
 * into the application's AccountManager, the module is found through AccountManagerPackage by
 * name, and a recording Promise captures what its blockingGetAuthToken sends back. The tests
 * expect the first account of the requested type to be used, and empty strings when no account has
 * that type. They also expect a rejection with a fixed message when the token lookup throws. That
 * case runs under a shadow that makes every lookup fail.
 */
package com.lanlebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerModuleTest {

    private static final String TYPE = "com.lanlebex.account";

    /** An authenticator that fails every token lookup. */
    @Implements(AccountManager.class)
    public static class FailingAccountManager extends ShadowAccountManager {
        /**
         * Replaces AccountManager's method for tests using this shadow, so the module's lookup
         * throws instead of returning a token.
         */
        @Implementation
        @Override
        protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
            // The shadow's signature declares no checked exception; the real method's does.
            return FailingAccountManager.<RuntimeException>fail(new AuthenticatorException("authenticator down"));
        }

        /**
         * Because of erasure the cast to E is unchecked at run time. The checked
         * AuthenticatorException therefore leaves a method that declares none, with the caller
         * choosing E as RuntimeException.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Exception> String fail(Exception e) throws E {
            throw (E) e;
        }
    }

    /** Keeps what JS would receive. */
    private static class Received implements Promise {
        /**
         * Stays null unless resolve runs, which the failure test asserts.
         */
        WritableMap map;
        /**
         * Keeps only the message; the code argument is dropped.
         */
        String rejection;

        @Override
        public void resolve(Object value) {
            map = (WritableMap) value;
        }

        @Override
        public void reject(String code, String message) {
            rejection = message;
        }
    }

    /**
     * Adds the account with no password or extras, and stores the token under "scope", the type
     * getAuthToken requests.
     */
    private static Account addAccount(String type, String name, String token) {
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(name, type);
        accountManager.addAccountExplicitly(account, null, null);
        accountManager.setAuthToken(account, "scope", token);
        return account;
    }

    /** Finds the module as the host does: from the package, by name. */
    private static AccountManagerModule module() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new AccountManagerPackage().createNativeModules(context)) {
            if (module.getName().equals("AccountManagerAndroid")) {
                return (AccountManagerModule) module;
            }
        }
        // Fails the test if the package stops exposing a module under this name.
        throw new AssertionError("no module named AccountManagerAndroid");
    }

    private static Received getAuthToken(String type) {
        Received received = new Received();
        module().blockingGetAuthToken(type, "scope", false, received);
        return received;
    }

    @Test
    public void resolvesNameAndTokenOfFirstAccountOfType() {
        // Bob comes first with another type, so the result shows the type filter at work; carol
        // shows the first of two matches wins.
        addAccount("com.other", "bob", "other-token");
        addAccount(TYPE, "alice", "alice-token");
        addAccount(TYPE, "carol", "carol-token");

        Received received = getAuthToken(TYPE);

        // The account name comes back under the key "phone".
        assertEquals("alice", received.map.getString("phone"));
        assertEquals("alice-token", received.map.getString("accessToken"));
        assertNull(received.rejection);
    }

    @Test
    public void resolvesEmptyStringsWhenNoAccountHasType() {
        addAccount("com.other", "bob", "other-token");

        Received received = getAuthToken(TYPE);

        assertEquals("", received.map.getString("phone"));
        assertEquals("", received.map.getString("accessToken"));
    }

    @Test
    @Config(shadows = FailingAccountManager.class)
    public void rejectsWhenLookupFails() {
        addAccount(TYPE, "alice", "alice-token");

        Received received = getAuthToken(TYPE);

        assertEquals("Could not access account manager", received.rejection);
        assertNull(received.map);
    }

    @Test
    public void getAccountFindsFirstAccountOfType() {
        addAccount("com.other", "bob", "other-token");
        Account alice = addAccount(TYPE, "alice", "alice-token");
        addAccount(TYPE, "carol", "carol-token");

        assertEquals(alice, module().getAccount(TYPE));
        // A type with no accounts yields null rather than an exception.
        assertNull(module().getAccount("com.none"));
    }
}
