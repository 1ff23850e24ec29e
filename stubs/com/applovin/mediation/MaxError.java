// Stand-in for the AppLovin MAX SDK: a load or display error; every load here ends with NO_FILL.
package com.applovin.mediation;

public interface MaxError {
    MaxError NO_FILL = () -> "No Fill";

    String getMessage();
}
