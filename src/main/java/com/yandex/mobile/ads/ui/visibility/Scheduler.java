/*
 * Declares an empty class with no members, visible only within this package.
 */
package com.yandex.mobile.ads.ui.visibility;

final class Scheduler {
}
