package com.obletra.reclike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;
import com.android.vending.billing.BillingServiceStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the phone's part for the app's tests and its start: the API server stand-in on 127.0.0.1
 * with the app pointed at it, a Google account, the permissions granted and the billing stand-in
 * bound for the store's billing intent; then starts the app from its launcher activity.
 */
public abstract class AppHarness {
    protected ApiServer server;
    protected Application app;

    @Before
    public void setUpPhone() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("reclike.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@example.com", "com.google"));
        bindBilling(new BillingServiceStandIn());
    }

    @After
    public void tearDownPhone() {
        server.stop();
        System.clearProperty("reclike.api.url");
    }

    protected void bindBilling(BillingServiceStandIn billing) {
        Intent intent = new Intent(BillingServiceStandIn.BIND_ACTION).setPackage(BillingServiceStandIn.STORE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(BillingServiceStandIn.STORE_PACKAGE, "BillingService"), billing);
    }

    /** Launches StartActivity and follows it into the activity it opens (the feed). */
    protected MainActivity startApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Opens the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Finishes {@code child} (unless it is finishing) and hands its result to the {@code parent} that started it. */
    protected static void finishInto(Activity child, Activity parent) {
        if (!child.isFinishing()) child.finish();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The feed's row for the post with this id, scrolled into view. */
    protected static View feedRow(MainActivity feed, long postId) {
        ListView list = (ListView) feed.findViewById(com.telrarex.vkapp.AppResources.IdRes.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == postId) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row for post " + postId);
    }

    /** Runs the main looper until the condition holds (background replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }
}
