package app.platform;

public class AnalyticsComponent {
}
