/*
 * Exposes Android AccountManager token lookup to React Native JavaScript. blockingGetAuthToken
 * finds the first account of the given type through getAccount, fetches a token for it
 * synchronously, and resolves the promise with a map holding the account name under "phone" and
 * the token under "accessToken".
 */
package com.lanlebex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.IOException;

public class AccountManagerModule extends ReactContextBaseJavaModule {

    /**
     * Bound to the application context in the constructor and shared by both methods.
     */
    AccountManager mAccountManager = null;

    public AccountManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mAccountManager = AccountManager.get(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "AccountManagerAndroid";
    }

    /**
     * Returns the first account whose type equals accountType, or null when none match; the null
     * check skips accounts with no type.
     */
    public Account getAccount(String accountType) {
        Account[] accounts = mAccountManager.getAccountsByType(accountType);
        if (accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                Account account = accounts[i];
                if (account.type != null && account.type.equals(accountType)) {
                    return account;
                }
            }
        }
        return null;
    }

    @ReactMethod
    public void blockingGetAuthToken(String accountType, String scope, boolean notifyAuthFailure, final Promise promise) {
        WritableMap result = new WritableNativeMap();
        Account account = getAccount(accountType);
        // A missing account is not an error: the promise resolves with both fields empty.
        if (account == null) {
            result.putString("accessToken", "");
            result.putString("phone", "");
            promise.resolve(result);
            return;
        }

        try {
            // Blocks the calling thread until the authenticator answers, so this must not run on
            // the main thread.
            String accessToken = mAccountManager.blockingGetAuthToken(account, scope, notifyAuthFailure);
            result.putString("phone", account.name);
            result.putString("accessToken", accessToken);
            promise.resolve(result);
        } catch (OperationCanceledException | AuthenticatorException | IOException e) {
            // All three failures reject the same way, with a null error code.
            promise.reject(null, "Could not access account manager");
        }
    }
}
