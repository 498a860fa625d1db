// Stand-in for the no-op call that took the place of the app's ad loads and shows: it does nothing.
package com;

public final class Pinkamena {

    private Pinkamena() {
    }

    public static void DianePie() {
    }
}
