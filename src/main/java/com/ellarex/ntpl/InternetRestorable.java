package com.ellarex.ntpl;

/**
 * A screen part that reloads its data when the connection comes back.
 */
public interface InternetRestorable {

    void refreshAfterInternetRestored();
}
