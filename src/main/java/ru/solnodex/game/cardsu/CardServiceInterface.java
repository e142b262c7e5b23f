/*
 * Declares eight no-argument void actions an implementation supplies: bot and IntDuel open/start,
 * sharing, two ad kinds and a toast.
 */
package ru.solnodex.game.cardsu;

public interface CardServiceInterface {

    public void openBot();
    public void startBot();
    public void openIntDuel();
    public void startIntDuel();
    public void share();
    public void showRewardedVideoAd();
    public void showInterstitialAd();
    public void showToast();
}
