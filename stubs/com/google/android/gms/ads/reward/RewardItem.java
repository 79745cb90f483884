/*
 * Stand-in for the ad SDK's reward of a watched video (the ad service is not served here and is
 * not rebuilt).
 */
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
