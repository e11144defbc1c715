/*
 * Holds a mesh network's id, name and password as plain fields. The password is stored and
 * returned as given, and, not being transient, it is part of the Serializable form.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A mesh network: name and password.
 */
public class Network implements Serializable {

    private int id;
    private String name;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
