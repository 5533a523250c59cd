/* Stand-in for the Facebook Audience Network ad service, which no registry here serves: it loads no ad. */
package com.facebook.ads;

public interface Ad {
}
