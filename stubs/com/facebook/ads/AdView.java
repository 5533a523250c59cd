/* Stand-in for the Facebook Audience Network ad service, which no registry here serves: it loads no ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner: it takes no room, since no ad ever arrives. */
public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
