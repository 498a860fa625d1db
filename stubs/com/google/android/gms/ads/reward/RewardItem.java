// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
