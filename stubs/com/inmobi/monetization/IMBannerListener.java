// Stand-in for the InMobi ad SDK's banner callbacks.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onBannerRequestFailed(IMBanner ad, IMErrorCode errorCode);
    void onBannerRequestSucceeded(IMBanner ad);
    void onBannerInteraction(IMBanner ad, Map<String, String> params);
    void onShowBannerScreen(IMBanner ad);
    void onDismissBannerScreen(IMBanner ad);
    void onLeaveApplication(IMBanner ad);
}
