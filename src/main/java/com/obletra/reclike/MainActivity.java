/*
 * Builds the feed screen: sets the inherited config and app info fields and the layout before the
 * base onCreate runs, then renders and loads posts and starts Yandex Metrica tracking.
 */
package com.obletra.reclike;

import android.os.Bundle;

import com.telrarex.base.net.AppInfo;
import com.telrarex.vkapp.PostFeedActivity;
import com.telrarex.vkapp.value.ValueHolder;
import com.yandex.metrica.YandexMetrica;

public class MainActivity extends PostFeedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		appConfig = new ValueHolder("00000000");
		appInfo = new AppInfo("com.obletra.reclike", this, "Slova", "slovo");
		
		setContentView(R.layout.main);	
		super.onCreate(savedInstanceState);
		renderPosts();
		loadPosts(); 
		
		// Activation with the key comes first; auto tracking is enabled only after it.
		YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(getApplication());
	}
}
