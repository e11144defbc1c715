package com.lorralix.telinkblemeshlib;

/**
 * A mesh network: the name the nodes advertise and the password they log in with.
 */
public class MeshNetwork {

    /**
     * The network nodes leave the factory with, the one the app starts on.
     */
    public static final MeshNetwork factory = new MeshNetwork("Srm@7478@a", "475869");

    private final String name;
    private final String password;

    public MeshNetwork(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
