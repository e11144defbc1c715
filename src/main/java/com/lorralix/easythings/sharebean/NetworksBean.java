/*
 * Holds the network name, password and four lists that a shared network carries, each exposed
 * as-is through a getter and setter pair.
 */
package com.lorralix.easythings.sharebean;

import java.util.List;

/**
 * A shared network: name, password and its rooms, devices, scenes and colour modes.
 */
public class NetworksBean {

    private String name;
    private String password;
    /**
     * Gson leaves a list that is missing from the JSON null rather than empty, so callers must
     * check for null before reading it.
     */
    private List<GroupsBean> groups;
    private List<LightsBean> lights;
    private List<ScenesBean> scenes;
    private List<RunModesBean> runModes;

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

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public List<LightsBean> getLights() {
        return lights;
    }

    public void setLights(List<LightsBean> lights) {
        this.lights = lights;
    }

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<ScenesBean> scenes) {
        this.scenes = scenes;
    }

    public List<RunModesBean> getRunModes() {
        return runModes;
    }

    public void setRunModes(List<RunModesBean> runModes) {
        this.runModes = runModes;
    }
}
