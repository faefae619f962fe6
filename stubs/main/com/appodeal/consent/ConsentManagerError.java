// Stand-in for Appodeal's ConsentManagerError.
package com.appodeal.consent;

public class ConsentManagerError {
    private final String description;

    public ConsentManagerError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
