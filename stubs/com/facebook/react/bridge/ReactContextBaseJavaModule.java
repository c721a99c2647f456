// Stand-in for React Native's bridge (its classes need Android-only native libraries): called members only.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    /**
     * The context is ignored here, while React Native's base class keeps it.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
