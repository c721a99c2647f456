/*
 * Runs one token request from the command line under Robolectric. It seeds the application's
 * AccountManager from the accounts property, finds the module through AccountManagerPackage by
 * name, and prints whatever the module resolves or rejects.
 */
package com.lanlebex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does React Native's part for one call, under Robolectric (see README):
 * -Daccounts=TYPE:NAME:SCOPE:TOKEN,... -Dtype=TYPE -Dscope=SCOPE
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager accountManager = AccountManager.get(app);
        // An unset property splits to one empty entry, which the check below skips. String.split
        // drops trailing empty strings, so a trailing comma adds nothing.
        for (String given : System.getProperty("accounts", "").split(",")) {
            if (given.isEmpty()) {
                continue;
            }
            // "com.x:alice:s:t1" adds alice of type com.x with token t1 under s. Fewer than four
            // fields throws ArrayIndexOutOfBoundsException, and a token containing a colon is cut
            // short.
            String[] fields = given.split(":");
            Account account = new Account(fields[1], fields[0]);
            accountManager.addAccountExplicitly(account, null, null);
            accountManager.setAuthToken(account, fields[2], fields[3]);
        }

        ReactApplicationContext context = new ReactApplicationContext(app);
        for (NativeModule module : new AccountManagerPackage().createNativeModules(context)) {
            if (module.getName().equals("AccountManagerAndroid")) {
                ((AccountManagerModule) module).blockingGetAuthToken(System.getProperty("type"),
                        System.getProperty("scope"), false, new Promise() {
                            @Override
                            public void resolve(Object value) {
                                // Prints the resolved value through its toString.
                                System.out.println("resolved: " + value);
                            }

                            @Override
                            public void reject(String code, String message) {
                                System.out.println("rejected: " + code + " " + message);
                            }
                        });
            }
        }
    }
}
