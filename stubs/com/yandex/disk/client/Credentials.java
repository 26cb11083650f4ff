// Stand-in for the Yandex Disk client library, which can't be had here.
package com.yandex.disk.client;

public class Credentials {
    private final String token;
    private final String user;

    public Credentials(String token, String user) {
        this.token = token;
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }
}
