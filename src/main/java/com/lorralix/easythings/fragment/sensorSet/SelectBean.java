/*
 * Label and stored value for one option row of the select list.
 */
package com.lorralix.easythings.fragment.sensorSet;

class SelectBean {

    String name;
    int value;

    public SelectBean(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
