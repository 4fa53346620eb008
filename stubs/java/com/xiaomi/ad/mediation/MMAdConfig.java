/* Stand-in for the MiMo ad SDK (see feedad.MMAdFeed): what an ad request asks for. */
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int adCount = 1;
}
