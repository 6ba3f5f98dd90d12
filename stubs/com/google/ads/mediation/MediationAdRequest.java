// Stand-in for AdMob's mediation ad request (AdMob is an ad service, not part of this project).
package com.google.ads.mediation;

public class MediationAdRequest {
}
