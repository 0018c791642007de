// Stand-in for Facebook login's session states (see Session).
package com.facebook;

public enum SessionState {
    OPENING, OPENED, CLOSED_LOGIN_FAILED
}
