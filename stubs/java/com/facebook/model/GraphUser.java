// Stand-in for Facebook's Graph user: the fields that the login result's data gives (see Session).
package com.facebook.model;

import android.content.Intent;

public class GraphUser {

    private final Intent data;

    public GraphUser(Intent data) {
        this.data = data;
    }

    public String getId() {
        return data.getStringExtra("id");
    }

    public String getName() {
        return data.getStringExtra("name");
    }

    public String getFirstName() {
        return data.getStringExtra("first_name");
    }

    public String getLastName() {
        return data.getStringExtra("last_name");
    }

    public String getLink() {
        return data.getStringExtra("link");
    }
}
