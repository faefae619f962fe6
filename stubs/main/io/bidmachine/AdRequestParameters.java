// Stand-in for the BidMachine SDK's AdRequestParameters (not served).
package io.bidmachine;

public class AdRequestParameters {
}
