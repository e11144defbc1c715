/*
 * Mirrors the JSON document exchanged with the share server: a top-level gateway id, a MAC list,
 * and five lists of nested records, each a static nested class with plain accessors. Under gson's
 * default naming the field names are the JSON keys, so renaming one changes the format. A key
 * absent from the JSON leaves its list null rather than empty, so readers must check for null
 * before iterating.
 */
package com.lorralix.easythings.bean;

import java.util.List;

/**
 * The network data shared through the share server (JSON by gson): gateway id, devices, rooms,
 * scenes, colour modes, MAC list and app whitelist.
 */
public class ShareBean {

    /**
     * The network id for the whole share. Each whitelist entry also carries its own copy.
     */
    private String networkId;
    /**
     * Plain MAC strings kept beside devices, whose entries carry an address and a name but no MAC.
     */
    private List<String> maclist;
    private List<DevicesBean> devices;
    private List<RoomsBean> rooms;
    private List<ScenesBean> scenes;
    private List<ColorModesBean> colorModes;
    /**
     * Nothing here checks each entry's networkId against the top-level networkId.
     */
    private List<WhitelistBean> whitelist;

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public List<String> getMaclist() {
        return maclist;
    }

    public void setMaclist(List<String> maclist) {
        this.maclist = maclist;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<ScenesBean> scenes) {
        this.scenes = scenes;
    }

    public List<ColorModesBean> getColorModes() {
        return colorModes;
    }

    public void setColorModes(List<ColorModesBean> colorModes) {
        this.colorModes = colorModes;
    }

    public List<WhitelistBean> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(List<WhitelistBean> whitelist) {
        this.whitelist = whitelist;
    }

    /**
     * A shared device reduced to its mesh address and name. DeviceBean's type, child type, icon
     * and MAC are not part of it.
     */
    public static class DevicesBean {
        private int addr;
        private String name;

        public int getAddr() {
            return addr;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A shared room with its address, name, on flag and image index.
     */
    public static class RoomsBean {
        private int addr;
        private String name;
        /**
         * An int rather than a boolean, so the JSON holds a number here, not true or false.
         */
        private int isOn;
        private int imageIndex;

        public int getAddr() {
            return addr;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsOn() {
            return isOn;
        }

        public void setIsOn(int isOn) {
            this.isOn = isOn;
        }

        public int getImageIndex() {
            return imageIndex;
        }

        public void setImageIndex(int imageIndex) {
            this.imageIndex = imageIndex;
        }
    }

    /**
     * A shared scene: address, name and image index. Unlike SceneBean it has no network name, id
     * or checked flag.
     */
    public static class ScenesBean {
        private int addr;
        private String name;
        private int imageIndex;

        public int getAddr() {
            return addr;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImageIndex() {
            return imageIndex;
        }

        public void setImageIndex(int imageIndex) {
            this.imageIndex = imageIndex;
        }
    }

    /**
     * A shared colour mode: address, name and device address. The five colour slots of
     * ColorModeBean are not part of it.
     */
    public static class ColorModesBean {
        private int addr;
        private String name;
        private int deviceAddr;

        public int getAddr() {
            return addr;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDeviceAddr() {
            return deviceAddr;
        }

        public void setDeviceAddr(int deviceAddr) {
            this.deviceAddr = deviceAddr;
        }
    }

    /**
     * A whitelisted app entry with a name, a device type and a network id.
     */
    public static class WhitelistBean {
        private String name;
        /**
         * A string here, unlike the int type in DeviceBean.
         */
        private String deviceType;
        private String networkId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getNetworkId() {
            return networkId;
        }

        public void setNetworkId(String networkId) {
            this.networkId = networkId;
        }
    }
}
