package com.lorralix.telinkblemeshlib;

import java.util.Arrays;

/**
 * One mesh message: opcode (tag), source and destination address, and up to 10 parameter bytes,
 * the first of which is param and the rest userData.
 */
public class MeshCommand {

    static final int PARAMS_LENGTH = 10;

    /** Set a node's mesh address. */
    static final int TAG_CHANGE_ADDRESS = 0xE0;
    /** Frames to and from a UART (DALI) gateway node. */
    static final int TAG_UART_MODULE = 0xF5;

    private final int tag;
    private final int src;
    private final int dst;
    private final int param;
    private final byte[] userData;

    private MeshCommand(int tag, int src, int dst, int param, byte[] userData) {
        this.tag = tag;
        this.src = src;
        this.dst = dst;
        this.param = param;
        this.userData = userData;
    }

    /**
     * A received message. Example: params 5A A0 03 give param 0x5A and userData A0 03.
     */
    static MeshCommand makeWithNotifyData(int tag, int src, byte[] params) {
        if (params == null || params.length == 0) {
            return new MeshCommand(tag, src, 0, 0, new byte[0]);
        }
        return new MeshCommand(tag, src, 0, params[0] & 0xFF, Arrays.copyOfRange(params, 1, params.length));
    }

    private static MeshCommand make(int tag, int dst, int param, byte... userData) {
        // The parameters hold 10 bytes: param and at most 9 of user data.
        byte[] data = Arrays.copyOf(userData, Math.min(userData.length, PARAMS_LENGTH - 1));
        return new MeshCommand(tag, 0, dst, param & 0xFF, data);
    }

    /**
     * Moves the node with the given MAC (display order, AA first for "AA:BB:CC:DD:EE:FF") to
     * newAddress. address 0 is the node the app is connected to. Layout: new address low, high,
     * 0x01, 0x10, then the MAC last byte first.
     */
    public static MeshCommand changeAddress(int address, int newAddress, byte[] macData) {
        byte[] data = new byte[9];
        data[0] = (byte) ((newAddress >> 8) & 0xFF);
        data[1] = 0x01;
        data[2] = 0x10;
        for (int i = 0; i < 6 && macData != null && i < macData.length; i++) {
            data[3 + i] = macData[macData.length - 1 - i];
        }
        return make(TAG_CHANGE_ADDRESS, address, newAddress & 0xFF, data);
    }

    int getTag() {
        return tag;
    }

    int getDst() {
        return dst;
    }

    public int getSrc() {
        return src;
    }

    public int getParam() {
        return param;
    }

    public byte[] getUserData() {
        return userData;
    }

    /**
     * param followed by userData, as sent on the radio.
     */
    byte[] getParams() {
        byte[] params = new byte[userData.length + 1];
        params[0] = (byte) param;
        System.arraycopy(userData, 0, params, 1, userData.length);
        return params;
    }

    /**
     * Frames for a UART-DALI gateway, sent to the gateway's mesh address. param is the command
     * type (1 config, 2 control, 3 query, as in UartDaliManager.RESPONSE_COMMAND_TYPE_*, then
     * 4 discover, 5 terminate discovering, 6 DT8 RGB scene) and userData the DALI address, the
     * command value and its data.
     */
    public static class UartDali {

        private static final int TYPE_CONFIG = 0x01;
        private static final int TYPE_CONTROL = 0x02;
        private static final int TYPE_QUERY = 0x03;
        private static final int TYPE_DISCOVER = 0x04;
        private static final int TYPE_TERMINATE_DISCOVERING = 0x05;
        private static final int TYPE_SET_SCENE_DT8_RGB = 0x06;

        /** Discover mode: only devices without a short address answer. */
        public static final int DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT = 0xFF;

        public static final int CONTROL_OFF = 0x00;
        public static final int CONTROL_GO_TO_LAST_LEVEL = 0x0A;
        /** data: scene id 0-15. */
        public static final int CONTROL_GO_TO_SCENE = 0x10;
        /** data: level. */
        public static final int CONTROL_DIRECT_ARC_POWER_CONTROL = 0xFE;
        /** data: x high, x low, y high, y low. */
        public static final int CONTROL_ACTIVATE_XY = 0xE0;
        /** data: temperature high, low. */
        public static final int CONTROL_ACTIVATE_CCT = 0xE7;
        /** data: red, green, blue, white, amber, free. */
        public static final int CONTROL_ACTIVATE_RGBWAF = 0xEB;

        public static final int QUERY_ACTUAL_LEVEL = 0xA0;
        /** data: scene id 0-15. */
        public static final int QUERY_SCENE_VALUE = 0xB0;
        public static final int QUERY_GROUPS0_7 = 0xC0;
        public static final int QUERY_GROUPS8_15 = 0xC1;

        public static MeshCommand discoverDevice(int gatewayAddress, int mode) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_DISCOVER, (byte) mode);
        }

        public static MeshCommand terminateDiscovering(int gatewayAddress) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_TERMINATE_DISCOVERING);
        }

        public static MeshCommand configDevice(int gatewayAddress, int daliAddress, int configValue) {
            return configDevice(gatewayAddress, daliAddress, configValue, new byte[0]);
        }

        public static MeshCommand configDevice(int gatewayAddress, int daliAddress, int configValue, byte[] data) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_CONFIG, frame(daliAddress, configValue, data));
        }

        public static MeshCommand controlDevice(int gatewayAddress, int daliAddress, int controlValue) {
            return controlDevice(gatewayAddress, daliAddress, controlValue, new byte[0]);
        }

        public static MeshCommand controlDevice(int gatewayAddress, int daliAddress, int controlValue, byte[] data) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_CONTROL, frame(daliAddress, controlValue, data));
        }

        public static MeshCommand queryDevice(int gatewayAddress, int daliAddress, int queryValue) {
            return queryDevice(gatewayAddress, daliAddress, queryValue, new byte[0]);
        }

        public static MeshCommand queryDevice(int gatewayAddress, int daliAddress, int queryValue, byte[] data) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_QUERY, frame(daliAddress, queryValue, data));
        }

        /**
         * data: brightness, red, green, blue, white, amber, free. The scene id takes the place of
         * the command value, so all seven fit.
         */
        public static MeshCommand setSceneDt8Rgb(int gatewayAddress, int daliAddress, int sceneId, byte[] data) {
            return make(TAG_UART_MODULE, gatewayAddress, TYPE_SET_SCENE_DT8_RGB, frame(daliAddress, sceneId, data));
        }

        private static byte[] frame(int daliAddress, int value, byte[] data) {
            byte[] frame = new byte[2 + data.length];
            frame[0] = (byte) daliAddress;
            frame[1] = (byte) value;
            System.arraycopy(data, 0, frame, 2, data.length);
            return frame;
        }
    }
}
