// Stand-in for a Facebook Graph response (see Request); the app reads nothing from it.
package com.facebook;

public class Response {
}
