package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

//  A message from the push/inbox service that a RichMessage can be built from
public interface RichMessageSource {
    String getMessageId();

    String getHeroUrl();

    /**
     * A list, since one message may carry several foreground images.
     */
    List<String> getForegroundUrls();

    String getBody();

    String getCtaLabel();

    String getCtaLink();
}
