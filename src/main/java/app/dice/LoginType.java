/*
 * Login kinds, each paired with an int code; fromValue maps 1 and 2 back to their constants and
 * any other code to SIMPLE.
 */
package app.dice;

public enum LoginType {
    SIMPLE( 0),
    FB( 1),

    NATIVE_LOGIN(2);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LoginType fromValue(int value) {
        switch (value) {
            case 1: return FB;
            case 2:return LoginType.NATIVE_LOGIN;
            default:
                return SIMPLE;
        }
    }
}
