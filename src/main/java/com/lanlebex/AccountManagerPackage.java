/*
 * Gives React Native a one-element list holding a new AccountManagerModule built on the host's
 * context, which the host then finds by the module's name.
 */
package com.lanlebex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers AccountManagerModule with a React Native app.
 */
public class AccountManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new AccountManagerModule(reactContext));
    }
}
