/*
 * Sends the user on to a target activity as soon as the network is reachable. On creation it shows
 * the start layout and checks once; if the network is up it launches the target class and finishes
 * itself. Otherwise each tap on the reconnect button repeats the check, finishing on success or
 * showing a short unreachable-network message.
 */
package com.telrarex.vkapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrarex.base.BaseActivity;
import com.telrarex.base.util.ApiClient;

public class NetworkGateActivity extends BaseActivity {
    private Class activityClass;

    public NetworkGateActivity(Class activityClass)
    {
        this.activityClass = activityClass;
    }

    /**
     * Returns true only after it has started the target activity, so each caller knows it may
     * finish this screen.
     */
    private boolean checkNetworkAndNavigate() {
        if (ApiClient.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, activityClass);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void setupReconnectButton() {
        Button reconnectBtn = (Button) findViewById(AppResources.IdRes.btn_reconnect);
        reconnectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                retryConnect();
            }
        });
    }

    private void retryConnect() {
        if (checkNetworkAndNavigate()) {
            finish();
        } else {
            showShortToast(getString(AppResources.StringRes.msg_network_is_unreachable));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.start);
        if (checkNetworkAndNavigate()) {
            finish();
        }
        // Still runs after finish() in the branch above, because finish() does not end onCreate
        // early.
        setupReconnectButton();
    }
}
