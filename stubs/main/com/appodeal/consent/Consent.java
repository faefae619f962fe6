// Stand-in for Appodeal's consent Consent (the stored consent; never received here).
package com.appodeal.consent;

public class Consent {
}
