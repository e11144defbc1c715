/*
 * Connects an app to DALI lighting gear that sits behind a UART gateway on the mesh. Public
 * methods build MeshCommand.UartDali frames and pass them to MeshManager.send, and several of them
 * first change the local device database. Replies arrive through receive, which puts the command's
 * param byte in front of the user data and reads a two-byte tag from the first two bytes. It then
 * checks a minimum length for that tag and hands the frame to a private handler. Handlers turn the
 * bytes into string-keyed data point maps, group lists or database writes, and post the results to
 * the Callback on the main looper. Every raw frame of two or more bytes also goes to the
 * DataCallback, before the per-tag length check.
 */
package com.lorralix.telinkblemeshlib.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared singleton. Both callback fields are read inside the posted tasks when they run on the
 * main thread, not when they are posted. Setting or clearing a callback therefore also affects
 * tasks that are already queued but have not yet run.
 */
public class UartDaliManager {

    private Callback callback;
    private DataCallback dataCallback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDataCallback(DataCallback cb) {
        this.dataCallback = cb;
    }

    /**
     * Bound to the main looper, so every Callback and DataCallback method runs on the main thread,
     * whatever thread calls receive.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //<shortAddr, gatewayData>
    private HashMap<Integer, GatewayData> uartGatewayDatas = new HashMap<>();

    //command type values reported in command responses
    public static final int RESPONSE_COMMAND_TYPE_CONFIG = 0x01;
    /**
     * Like CONFIG, these are compared with the command-type byte of a COMMAND_OK reply in
     * handleCommandOK. CONTROL and QUERY get only the generic didExecuteCommandOK callback there,
     * with no follow-up.
     */
    public static final int RESPONSE_COMMAND_TYPE_CONTROL = 0x02;
    public static final int RESPONSE_COMMAND_TYPE_QUERY = 0x03;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once.
     */
    private static class SingleHolder {
        private static UartDaliManager instance = new UartDaliManager();
    }

    public static UartDaliManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private UartDaliManager() {
    }

    /**
     * Used on the receive path, where no Context is passed in. It relies on MeshManager already
     * holding the application when replies arrive.
     */
    private UartDaliDeviceManager getDeviceManager() {
        return UartDaliDeviceManager.getInstance(MeshManager.getInstance().getApplication());
    }

    /**
     * get from local data base
     */
    public List<UartDaliDevice> getExistDevices(int gatewayShortAddress, Context context) {
        // Reads only the local store; nothing is sent over the mesh.
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        return dm.getDevices(gatewayShortAddress);
    }

    /**
     * Clears the locally stored devices of the gateway and starts the device discovery.
     * Only devices without a short address shall react.
     */
    public void discoverDevices(int gatewayShortAddress, Context context) {
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        // Runs before the discover command is sent. The list that didFoundDevice later reports for
        // this gateway then holds only devices stored after this deletion.
        dm.deleteAll(gatewayShortAddress);

        MeshCommand cmd = MeshCommand.UartDali.discoverDevice(
                gatewayShortAddress, MeshCommand.UartDali.DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT);
        // Results come back asynchronously through receive as DISCOVER_* replies, which store each
        // device and report the list, and as a DISCOVER_END reply carrying a reason byte.
        MeshManager.getInstance().send(cmd);
    }

    /**
     * The gateway shall continue to send other messages received but shall not send
     * further "Discover Device Response" messages. Examples for the reasons for aborting
     * the discovery mode are, control by the user (cancel button) or
     * inability to perform additional configuration processes.
     */
    public void stopDiscoverDevices(int gatewayShortAddress) {
        MeshCommand cmd = MeshCommand.UartDali.terminateDiscovering(gatewayShortAddress);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Some devices may not respond to a qery command or they be responding properly to commands
     * but not to query commands. This allows the user to manually set the device type assuming
     * that the information provided during the initial configuration is not correct.
     */
    public void changeDeviceTypeManually(UartDaliDevice device, String deviceType, Context context) {
        // The passed object is changed in place, and the caller keeps seeing the new type.
        device.setDeviceType(deviceType);
        // Replaces the data points outright with the defaults for the new type, so values stored
        // earlier are dropped.
        device.setDataPoints(UartDaliDevice.getDefaultDataPoints(deviceType));

        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        dm.insertOrUpdate(device);
    }

    public void addNewDeviceManually(UartDaliDevice device, Context context) {
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        dm.insertOrUpdate(device);
    }

    public void deleteDeviceManually(UartDaliDevice device, Context context){
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        // Removes the local record only; the device itself receives no command.
        dm.delete(device.getDaliAddress(), device.getGatewayAddress());
    }


    /**
     * A device reset can be triggered manually by the user in some case where it is necessary.
     * This will clear the device entry from the database and configure the device to erase its short address.
     */
    public void resetDevice(UartDaliDevice device, Context context) {
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        // The local record goes first and the config command follows. If the send does nothing,
        // the database has still lost the entry.
        dm.delete(device.getDaliAddress(), device.getGatewayAddress());

        // Sends config value 0 to the device's own DALI address, which the Javadoc above ties to
        // erasing its short address.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(
                device.getGatewayAddress(),
                device.getDaliAddress(),
                0);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Resets all devices of the gateway.
     * This will clear all previously assigned short addresses.
     */
    public void resetAllDevices(int gatewayShortAddress, Context context) {
        UartDaliDeviceManager dm = UartDaliDeviceManager.getInstance(context);
        // Clears every stored device for this gateway before sending.
        dm.deleteAll(gatewayShortAddress);

        // DALI address 255 targets every device on the gateway, the same address executeScene uses
        // for its gateway-wide form.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(
                gatewayShortAddress,
                255,
                0);
        MeshManager.getInstance().send(cmd);
    }


    /**
     * Update data points according to device type
     */
    public void updateDataPoints(int gatewayShortAddress, int daliShortAddress, HashMap<String, Object> dataPointMap) {
        // A null or empty map sends nothing.
        if (dataPointMap == null || dataPointMap.isEmpty()) {
            return;
        }

        try {
            // Each recognised key sends its own command, in this order: on/off, brightness, CCT,
            // XY, RGB.
            if (dataPointMap.containsKey("ON_OFF")) {
                // The casts assume Boolean and Integer values. A wrong type or a null value
                // throws, the catch below swallows it, and the commands already sent are not
                // undone.
                boolean onOff = (boolean) dataPointMap.get("ON_OFF");
                // On maps to "go to last level" rather than to a fixed level, so the device
                // returns to its previous brightness.
                MeshCommand cmd = onOff ?
                        MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                                MeshCommand.UartDali.CONTROL_GO_TO_LAST_LEVEL) :
                        MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                                MeshCommand.UartDali.CONTROL_OFF);
                MeshManager.getInstance().send(cmd);
            }

            if (dataPointMap.containsKey("BRIGHTNESS")) {
                int brightness = (int) dataPointMap.get("BRIGHTNESS");
                // Only the low byte is kept, for example 256 becomes 0x00 and 300 becomes 0x2C.
                byte[] params = {(byte) brightness};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                        MeshCommand.UartDali.CONTROL_DIRECT_ARC_POWER_CONTROL, params);
                MeshManager.getInstance().send(cmd);
            }

            if (dataPointMap.containsKey("COLOR_TEMPERATURE")) {
                int temp = (int) dataPointMap.get("COLOR_TEMPERATURE");
                // Big-endian split, for example 2700 = 0x0A8C gives {0x0A, 0x8C}.
                byte[] params = {(byte) ((temp >> 8) & 0xFF), (byte) (temp & 0xFF)};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                        MeshCommand.UartDali.CONTROL_ACTIVATE_CCT, params);
                MeshManager.getInstance().send(cmd);
            }

            // X and Y must both be present. Either one alone is ignored and no XY command is sent.
            if (dataPointMap.containsKey("X") && dataPointMap.containsKey("Y")) {
                int x = (int) dataPointMap.get("X");
                int y = (int) dataPointMap.get("Y");
                byte[] params = {(byte) ((x >> 8) & 0xFF), (byte) (x & 0xFF), (byte) ((y >> 8) & 0xFF), (byte) (y & 0xFF)};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                        MeshCommand.UartDali.CONTROL_ACTIVATE_XY, params);
                MeshManager.getInstance().send(cmd);
            }

            if (dataPointMap.containsKey("RED")
                    && dataPointMap.containsKey("GREEN")
                    && dataPointMap.containsKey("BLUE")) {
                int r = (int) dataPointMap.get("RED");
                int g = (int) dataPointMap.get("GREEN");
                int b = (int) dataPointMap.get("BLUE");
                // White and amber default to 255 when absent. For example RED=255, GREEN=128,
                // BLUE=0 with nothing else gives {FF, 80, 00, FF, FF, FF}, and the sixth byte is
                // always 0xFF.
                int w = dataPointMap.containsKey("WHITE") ?
                        (int) dataPointMap.get("WHITE") : 255;
                int a = dataPointMap.containsKey("AMBER") ?
                        (int) dataPointMap.get("AMBER") : 255;
                byte[] params = {(byte) r, (byte) g, (byte) b, (byte) w, (byte) a, (byte) 0xFF};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                        MeshCommand.UartDali.CONTROL_ACTIVATE_RGBWAF, params);
                MeshManager.getInstance().send(cmd);
            }
        } catch (Exception e) {
            // Exceptions end the remaining updates silently, apart from the stack trace.
            e.printStackTrace();
        }
    }


    /**
     * Get the group assignment for a device (this only needs to be done once after device adoption).
     */
    public void getDeviceGroups(int gatewayShortAddress, int daliShortAddress, int groupId) {
        // Any groupId up to 7, negatives included, picks the 0–7 query; anything else picks 8–15.
        // The reply is decoded by handleGroupsResponse0_7 or handleGroupsResponse8_15.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress,
                daliShortAddress,
                (groupId <= 7) ? MeshCommand.UartDali.QUERY_GROUPS0_7 : MeshCommand.UartDali.QUERY_GROUPS8_15);
        MeshManager.getInstance().send(cmd);
    }

    public void addDeviceToGroup(int gatewayShortAddress, int daliShortAddress, int groupId) {
        // Config value 8 is the one handleCommandOK matches to fire didAddDeviceToGroup. Only the
        // low byte of groupId is sent.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, daliShortAddress,
                8,
                new byte[]{(byte) groupId});
        MeshManager.getInstance().send(cmd);
    }


    public void removeDeviceFromGroup(int gatewayShortAddress, int daliShortAddress, int groupId) {
        // Config value 9 is the one handleCommandOK matches to fire didRemoveDeviceFromGroup.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, daliShortAddress,
                9,
                new byte[]{(byte) groupId});
        MeshManager.getInstance().send(cmd);
    }


    /**
     * Execute specific scenes.
     * @param sceneId value 0-15
     */
    public void executeScene(int gatewayShortAddress, int sceneId) {
        // Uses DALI address 255 so that the scene runs on every device of the gateway.
        executeScene(gatewayShortAddress, 255, sceneId);
    }

    public void executeScene(int gatewayShortAddress, int daliShortAddress, int sceneId) {
        // sceneId is not range-checked; only its low byte is sent.
        byte[] params = {(byte) sceneId};
        MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, daliShortAddress,
                MeshCommand.UartDali.CONTROL_GO_TO_SCENE, params);
        MeshManager.getInstance().send(cmd);
    }


    /**
     * To retrieve the scene value. This is not a standard DALI command.
     * @param sceneId value 0-15
     */
    public void getDeviceSceneValue(int gatewayShortAddress, int daliShortAddress, int sceneId) {
        byte[] params = {(byte) sceneId};
        // The reply comes back under one of the SCENE_VALUE tags, and the tag itself tells receive
        // which type-specific decoder to use.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, daliShortAddress,
                MeshCommand.UartDali.QUERY_SCENE_VALUE, params);
        MeshManager.getInstance().send(cmd);
    }


    /**
     * To store a new scene value in the device memory. Note: This is not a standard DALI command
     * @param sceneId value 0-15
     */
    public void setDeviceSceneValue(int gatewayShortAddress, int daliShortAddress,
                                    int sceneId, HashMap<String, Object> dataPointMap, String deviceType) {
        // Brightness defaults to 0xFF when absent. This method has no try/catch, so a null map, a
        // null deviceType in the switch or a wrongly typed value throws to the caller.
        int brightness = dataPointMap.containsKey("BRIGHTNESS") ? (int) dataPointMap.get("BRIGHTNESS") : 0xFF;
        // deviceType must exactly match one of these strings, the same ones receive assigns when
        // it finds devices; any other string sends nothing.
        switch (deviceType){
            case "DT6":{
                MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, daliShortAddress,
                        14, new byte[]{(byte) sceneId, (byte) brightness});
                MeshManager.getInstance().send(cmd);
            }
            break;
            case "DT8 XY":{
                // Missing X or Y defaults to 0xFFFF, which is sent as FF FF. For example X=0x1234
                // gives xh=0x12 and xl=0x34.
                int x = dataPointMap.containsKey("X") ? (int) dataPointMap.get("X") : 0xFFFF;
                int y = dataPointMap.containsKey("Y") ? (int) dataPointMap.get("Y") : 0xFFFF;
                byte xh = (byte) ((x >> 8) & 0xFF);
                byte xl = (byte) (x & 0xFF);
                byte yh = (byte) ((y >> 8) & 0xFF);
                byte yl = (byte) (y & 0xFF);
                // Config value 52, followed by scene id, brightness and X/Y in big-endian order.
                MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, daliShortAddress,
                        52,
                        new byte[]{(byte) sceneId, (byte) brightness, xh, xl, yh, yl});
                MeshManager.getInstance().send(cmd);
            }
            break;
            case "DT8 CCT":{
                // A missing temperature defaults to 0xFFFF; the value is sent as config 53 with a
                // high byte then a low byte.
                int temp = dataPointMap.containsKey("COLOR_TEMPERATURE") ? (int) dataPointMap.get("COLOR_TEMPERATURE") : 0xFFFF;
                byte th = (byte) ((temp >> 8) & 0xFF);
                byte tl = (byte) (temp & 0xFF);
                MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, daliShortAddress,
                        53,
                        new byte[]{(byte) sceneId, (byte) brightness, th, tl});
                MeshManager.getInstance().send(cmd);
            }
            break;
            case "DT8 RGBW":
            case "DT8 RGBWA":{
                // RGBW and RGBWA build the same seven bytes, and every missing channel defaults to
                // 0xFF.
                int r = dataPointMap.containsKey("RED") ? (int) dataPointMap.get("RED") : 0xFF;
                int g = dataPointMap.containsKey("GREEN") ? (int) dataPointMap.get("GREEN") : 0xFF;
                int b = dataPointMap.containsKey("BLUE") ? (int) dataPointMap.get("BLUE") : 0xFF;
                int w = dataPointMap.containsKey("WHITE") ? (int) dataPointMap.get("WHITE") : 0xFF;
                int a = dataPointMap.containsKey("AMBER") ? (int) dataPointMap.get("AMBER") : 0xFF;
                int f = 0xFF;

                // brightness, red, green, blue, white, amber, free
                MeshCommand cmd = MeshCommand.UartDali.setSceneDt8Rgb(gatewayShortAddress, daliShortAddress, sceneId, new byte[]{(byte) brightness, (byte) r, (byte) g, (byte) b, (byte) w, (byte) a, (byte) f});
                MeshManager.getInstance().send(cmd);
            }
        }
    }


    /**
     * Get actual data points from device
     */
    public void getDeviceActualDataPoints(int gatewayShortAddress, int daliShortAddress) {
        // The device answers under an ACTUAL_LEVEL tag that names its type, and receive passes
        // that type to handleQueryActualLevel.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, daliShortAddress,
                MeshCommand.UartDali.QUERY_ACTUAL_LEVEL);
        MeshManager.getInstance().send(cmd);
    }


    /**
     * Receive all uart-dali-reported data
     */
    public void receive(MeshCommand cmd) {
        byte[] userData = cmd.getUserData();
        int width = 0;
        // One byte longer than the user data, because index 0 holds the command's param byte.
        final byte[] data = new byte[userData.length + 1];
        for (byte temp : userData) {
            // Pre-increment puts the first user byte at index 1, leaving index 0 free.
            data[++width] = temp;
        }
        // Only the low 8 bits of param are kept; they form the high byte of the tag.
        data[0] = (byte) (cmd.getParam() & 0xFF);

        //parse data to uart-gateway
        GatewayData gatewayData = new GatewayData(cmd.getSrc());

        // The GatewayData object is used here only to combine the two tag bytes.
        gatewayData.data = data;
        // Fewer than two bytes cannot form a tag, so such a frame reaches no callback at all.
        if (data.length < 2) {
            return;
        }
        // For example param 0x5A and first user byte 0x30 give tag 0x5A30, the DT6 actual level
        // reply.
        int tag = gatewayData.getResponseTagValue(data[0] & 0xff, data[1] & 0xff);

        System.out.println("uart data " + HexUtil.getStringByBytes(data));
        // Call back data
        handler.post(() -> {
            if (dataCallback != null) {
                dataCallback.didReceiveData(data);
            }
        });


        System.out.println("data tag " + tag);
        // Blocks the handlers below from reading past the end of a short frame.
        if (data.length < getRequiredLength(tag)) {
            return;
        }
        //handler data
        int gwSrc = cmd.getSrc();
        // Tags not listed here pass the default length check but trigger nothing.
        switch (tag) {
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
                handleQueryStatus(data[2] & 0xff, gwSrc, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
                handleQueryActualLevel(data[2] & 0xff, gwSrc, data, "DT6");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
                handleQueryActualLevel(data[2] & 0xff, gwSrc, data, "DT8 XY");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
                handleQueryActualLevel(data[2] & 0xff, gwSrc, data, "DT8 CCT");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
                handleQueryActualLevel(data[2] & 0xff, gwSrc, data, "DT8 RGBWA");
                break;

            case GatewayData.RESPONSE_TAG_DISCOVER_END:
                // The reason byte is masked, so values 0x80 to 0xFF arrive as 128 to 255.
                handleDiscoverEnd(gwSrc, data[2] & 0xff);
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
                didFoundDevice(data[2] & 0xff, gwSrc, "DT6");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
                didFoundDevice(data[2] & 0xff, gwSrc, "DT8 XY");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
                didFoundDevice(data[2] & 0xff, gwSrc, "DT8 CCT");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                // last byte 0xC0 marks a device with amber channel
                String type = data[data.length - 1] == (byte) 0xC0 ? "DT8 RGBWA" : "DT8 RGBW";
                didFoundDevice(data[2] & 0xff, gwSrc, type);
                break;

            case GatewayData.RESPONSE_TAG_COMMAND_OK:
                // Bytes 3 and 4 are the command type and the command value that handleCommandOK
                // switches on.
                handleCommandOK(data[2] & 0xff, gwSrc, data[3] & 0xff, data[4] & 0xff);
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
                // Byte 5 carries the failure reason.
                handleCommandFailed(data[2] & 0xff, gwSrc, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff);
                break;

            case GatewayData.RESPONSE_TAG_GROUPS0_7:
                handleGroupsResponse0_7(data[2] & 0xff, gwSrc, data[3] & 0xff);
                break;
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
                handleGroupsResponse8_15(data[2] & 0xff, gwSrc, data[3] & 0xff);
                break;

            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
                handleSceneValueDt6(data[2] & 0xff, gwSrc, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
                handleSceneValueDt8Xy(data[2] & 0xff, gwSrc, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
                handleSceneValueDt8Cct(data[2] & 0xff, gwSrc, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
                handleSceneValueDt8Rgbwaf(data[2] & 0xff, gwSrc, data);
                break;

            case GatewayData.RESPONSE_TAG_COMMAND_FULL:
                System.out.println("command full");
                break;

            case GatewayData.RESPONSE_TAG_COMMAND_ALLOC_WAIT:
                System.out.println("command alloc wait");
                break;
        }
    }

    /**
     * Each length is one more than the highest index the tag's handler reads. For example the
     * RGBWAF handlers read amber at index 8 and need 9 bytes, and COMMAND_FAILED reads the reason
     * at index 5 and needs 6. The default of 2 covers just the tag.
     */
    private static int getRequiredLength(int tag) {
        switch (tag) {
            case GatewayData.RESPONSE_TAG_DISCOVER_END:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                return 3;
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
            case GatewayData.RESPONSE_TAG_GROUPS0_7:
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
                return 4;
            case GatewayData.RESPONSE_TAG_COMMAND_OK:
                return 5;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
                return 6;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
                return 8;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
                return 9;
            default:
                return 2;
        }
    }

    /**
     * *** Handler ***
     */
    private void didFoundDevice(int daliAddress, int gatewayAddress, String deviceType) {
        // Called for each discover reply, so the device list is reported once for every device
        // found.
        UartDaliDevice device = new UartDaliDevice(daliAddress, gatewayAddress, deviceType);
        UartDaliDeviceManager dm = getDeviceManager();

        // Both calls return the manager for the application from MeshManager, so this writes to
        // the same store that dm reads.
        getDeviceManager().insertOrUpdate(device);

        // Read after the insert, on the receiving thread, so the list includes the device just
        // found; only its delivery is posted.
        List<UartDaliDevice> list = dm.getDevices(gatewayAddress);
        handler.post(() -> {
            if (callback != null) callback.didUpdateDeviceList(list, gatewayAddress);
        });
    }

    private void handleDiscoverEnd(int gatewayAddress, int reason) {
        handler.post(() -> {
            // reason is the raw reply byte from 0 to 255 and is passed through without being
            // interpreted.
            if (callback != null) callback.didDiscoverEnd(gatewayAddress, reason);
        });
    }

    private void handleCommandOK(int daliAddress, int gatewayAddress, int cmd_type, int cmdvalue) {
        // The generic callback is posted first. Any specific callback below is posted after it,
        // and with one looper it runs after it.
        handler.post(() -> {
            if (callback != null)
                callback.didExecuteCommandOK(daliAddress, gatewayAddress, cmd_type, cmdvalue);
        });

        // Only CONFIG replies with values 8, 9, 14, 52 or 53 get a follow-up callback; others get
        // only the generic one.
        switch (cmd_type) {
            case RESPONSE_COMMAND_TYPE_CONFIG: {
                switch (cmdvalue){
                    // add to group
                    case 8:{
                        handler.post(() -> {
                            if (callback != null)
                                callback.didAddDeviceToGroup(daliAddress, gatewayAddress);
                        });
                    }
                    break;
                    // remove from group
                    case 9:{
                        handler.post(() -> {
                            if (callback != null)
                                callback.didRemoveDeviceFromGroup(daliAddress, gatewayAddress);
                        });
                    }
                    break;
                    // set scene value (DT6, DT8 XY, DT8 CCT)
                    case 14:
                    case 52:
                    case 53:{
                        handler.post(() -> {
                            if (callback != null)
                                callback.didUpdateDeviceSceneValue(daliAddress, gatewayAddress);
                        });
                    }
                    break;
                }

            }
            break;
        }
    }

    private void handleCommandFailed(int daliAddress, int gatewayAddress,
                                     int cmd_type, int cmdvalue, int reason) {
        // The reason is passed as errCode, ahead of cmdType and the command value, which is a
        // different order from this method's own parameters.
        handler.post(() -> {
            if (callback != null)
                callback.didExecuteCommandFailed(daliAddress, gatewayAddress, reason, cmd_type, cmdvalue);
        });
    }

    private void handleGroupsResponse0_7(int daliAddress, int gatewayAddress, int groupdata) {
        final List<Integer> groups0to7 = new ArrayList<>();
        // Bit i stands for group i. For example groupdata 0x05 sets bits 0 and 2 and gives [0, 2];
        // 0 gives an empty list.
        for (int i = 0; i <= 7; ++i) {
            int a = 0x01 << i;
            if ((a & groupdata) > 0) {
                groups0to7.add(i);
            }
        }
        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceGroups(groups0to7, daliAddress, gatewayAddress);
        });
    }

    private void handleGroupsResponse8_15(int daliAddress, int gatewayAddress, int groupdata) {
        final List<Integer> groups8to15 = new ArrayList<>();
        // Same bit test as for groups 0–7, shifted by 8, so 0x05 gives [8, 10].
        for (int i = 0; i <= 7; ++i) {
            int a = 0x01 << i;
            if ((a & groupdata) > 0) {
                groups8to15.add(i + 8);
            }
        }
        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceGroups(groups8to15, daliAddress, gatewayAddress);
        });
    }

    private void handleQueryStatus(final int daliAddress, final int gatewayAddress, byte[] data) {
        // Bit 0 is control gear failure, bit 1 is lamp failure and bit 2 is on. For example 0x05
        // gives gear failure true, lamp failure false and on true.
        int statusdata = data[3] & 0xff;
        boolean cg_failure = (statusdata & 0x01) > 0;
        boolean lamp_failure = (statusdata & 0x02) > 0;
        boolean onoff = (statusdata & 0x04) > 0;

        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ON_OFF", onoff);
        dataMap.put("LAMP_FAILURE", lamp_failure);
        dataMap.put("CONTROL_GEAR_FAILURE", cg_failure);

        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceActualDataPoints(this, dataMap, daliAddress, gatewayAddress);
        });
    }

    private void handleQueryActualLevel(final int daliAddress, final int gatewayAddress, final byte[] data, String deviceType) {
        int brightness = data[3] & 0xff;
        // Any non-zero level counts as on.
        boolean onoff = brightness > 0;
        // A level of 0xFF is reported as lamp failure, and because 0xFF is above 0 the same frame
        // also reports ON_OFF as true.
        boolean lamp_failure = brightness == 0xff;

        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("LAMP_FAILURE", lamp_failure);
        dataMap.put("ON_OFF", onoff);
        dataMap.put("BRIGHTNESS", brightness);
        // Only this handler adds DEVICE_TYPE, so the receiver can tell which colour keys to
        // expect.
        dataMap.put("DEVICE_TYPE", deviceType);

        switch (deviceType) {
            // receive passes "DT8 RGBWA" for the RGBWAF tag. Both names read five channel bytes at
            // indexes 4–8, which the 9-byte minimum for that tag covers.
            case "DT8 RGBW":
            case "DT8 RGBWA": {
                final int red = data[4] & 0xff;
                final int green = data[5] & 0xff;
                final int blue = data[6] & 0xff;
                final int white = data[7] & 0xff;
                final int amber = data[8] & 0xff;

                dataMap.put("RED", red);
                dataMap.put("GREEN", green);
                dataMap.put("BLUE", blue);
                dataMap.put("WHITE", white);
                dataMap.put("AMBER", amber);
            }
            break;

            case "DT8 CCT": {
                final int th = data[4] & 0xff;
                final int tl = data[5] & 0xff;
                // Big-endian, for example th=0x0A and tl=0x8C give 2700.
                final int temperature = (th << 8) | tl;

                dataMap.put("COLOR_TEMPERATURE", temperature);
            }
            break;

            case "DT8 XY": {
                final int xh = data[4] & 0xff;
                final int xl = data[5] & 0xff;
                final int yh = data[6] & 0xff;
                final int yl = data[7] & 0xff;
                // Each coordinate is two big-endian bytes, so 0x12 0x34 gives 0x1234 = 4660.
                final int x = (xh << 8) | xl;
                final int y = (yh << 8) | yl;

                dataMap.put("X", x);
                dataMap.put("Y", y);
            }
        }

        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceActualDataPoints(this, dataMap, daliAddress, gatewayAddress);
        });
    }

    private void handleSceneValueDt6(final int daliAddress, final int gatewayAddress, byte[] data) {
        // Scene replies carry no failure flag; on is derived only from a non-zero level.
        int brightness = data[3] & 0xff;
        boolean onoff = brightness > 0;
        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ON_OFF", onoff);
        dataMap.put("BRIGHTNESS", brightness);
        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceSceneValue(dataMap, daliAddress, gatewayAddress);
        });
    }

    private void handleSceneValueDt8Xy(final int daliAddress, final int gatewayAddress, byte[] data) {
        int brightness = data[3] & 0xff;
        boolean onoff = brightness > 0;
        // Index 4 high and 5 low for X, 6 and 7 for Y, so the 8-byte minimum for this tag covers
        // index 7.
        final int x = (((data[4] & 0xff) << 8) | (data[5] & 0xff));
        final int y = (((data[6] & 0xff) << 8) | (data[7] & 0xff));
        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ON_OFF", onoff);
        dataMap.put("BRIGHTNESS", brightness);
        dataMap.put("X", x);
        dataMap.put("Y", y);
        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceSceneValue(dataMap, daliAddress, gatewayAddress);
        });
    }

    private void handleSceneValueDt8Cct(final int daliAddress, final int gatewayAddress, byte[] data) {
        int brightness = data[3] & 0xff;
        boolean onoff = brightness > 0;
        // Big-endian from indexes 4 and 5, the reason the CCT scene tag needs 6 bytes.
        final int temperature = (((data[4] & 0xff) << 8) | (data[5] & 0xff));
        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ON_OFF", onoff);
        dataMap.put("BRIGHTNESS", brightness);
        dataMap.put("COLOR_TEMPERATURE", temperature);
        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceSceneValue(dataMap, daliAddress, gatewayAddress);
        });
    }

    private void handleSceneValueDt8Rgbwaf(final int daliAddress, final int gatewayAddress, byte[] data) {
        int brightness = data[3] & 0xff;
        boolean onoff = brightness > 0;
        // Five channel bytes at indexes 4–8. The trailing byte that updateDataPoints and
        // setDeviceSceneValue send as 0xFF is not read back.
        final int red = data[4] & 0xff;
        final int green = data[5] & 0xff;
        final int blue = data[6] & 0xff;
        final int white = data[7] & 0xff;
        final int amber = data[8] & 0xff;

        final HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ON_OFF", onoff);
        dataMap.put("BRIGHTNESS", brightness);
        dataMap.put("RED", red);
        dataMap.put("GREEN", green);
        dataMap.put("BLUE", blue);
        dataMap.put("WHITE", white);
        dataMap.put("AMBER", amber);

        handler.post(() -> {
            if (callback != null)
                callback.didGetDeviceSceneValue(dataMap, daliAddress, gatewayAddress);
        });

    }

    /**
     * *** UartGatewayData ***
     */
    public static class GatewayData {
        /**
         * Every tag is the frame's first two bytes read big-endian: 0x5A from the param byte, then
         * a response code from the first user byte. getResponseTagValue builds the tag, and
         * receive and getRequiredLength switch on it.
         */
        public final static int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6 = 0x5A30;
        public final static int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY = 0x5A31;
        public final static int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT = 0x5A32;
        public final static int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF = 0x5A33;

        public final static int RESPONSE_TAG_QUERY_STATUS = 0x5A00;

        public final static int RESPONSE_TAG_COMMAND_OK = 0x5A80;
        public final static int RESPONSE_TAG_COMMAND_FAILED = 0x5A81;

        public final static int RESPONSE_TAG_SCEEN_VALUE_DT6 = 0x5A3C;
        public final static int RESPONSE_TAG_SCENE_VALUE_DT8_XY = 0x5A3D;
        public final static int RESPONSE_TAG_SCENE_VALUE_DT8_CCT = 0x5A3E;
        public final static int RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF = 0x5A3F;

        public final static int RESPONSE_TAG_DISCOVER_END = 0x5AAF;

        public final static int RESPONSE_TAG_DISCOVER_DT6 = 0x5AA0;
        public final static int RESPONSE_TAG_DISCOVER_DT8_XY = 0x5AA1;
        public final static int RESPONSE_TAG_DISCOVER_DT8_CCT = 0x5AA2;
        public final static int RESPONSE_TAG_DISCOVER_DT8_RGB = 0x5AA3;

        public final static int RESPONSE_TAG_GROUPS0_7 = 0x5A11;
        public final static int RESPONSE_TAG_GROUPS8_15 = 0x5A12;

        public final static int RESPONSE_TAG_COMMAND_ALLOC_WAIT = 0x5A8F;
        public final static int RESPONSE_TAG_COMMAND_FULL = 0x5A8E;


        /**
         * Set from the source address of the incoming mesh command.
         */
        private int bleShortAddress;
        /**
         * The 10-byte default is replaced by the whole frame as soon as receive assigns it.
         */
        private byte[] data = new byte[10];

        public GatewayData(int bleShortAddress) {
            this.bleShortAddress = bleShortAddress;
        }


        public String getDataString(byte[] data) {
            // Hex text for logging, through the same helper receive uses for its own log line.
            return HexUtil.getStringByBytes(data);
        }

        public boolean isHeaderOK(int headValue) {
            // 0x5A is the high byte shared by every tag in this class.
            return headValue == 0x5A;
        }

        public int getTypeValue(byte[] datas) {
            // Reads index 1, the second tag byte, as an unsigned value.
            return datas[1] & 0xff;
        }

        public int getCommandValue(byte[] datas) {
            // Reads index 2, which for most tags is the DALI address that receive passes to the
            // handlers.
            return datas[2] & 0xff;
        }

        public int getResponseTagValue(int h, int l) {
            // For example h=0x5A and l=0x81 give 0x5A81, the COMMAND_FAILED tag. It assumes both
            // inputs are already masked to 0–255.
            return (h << 8) | l;
        }
    }

    /**
     * *** CallBack ***
     */
    public static abstract class Callback {
        /**
         * - All devices received with this gateway, including offline and online ones
         */
        public void didUpdateDeviceList(List<UartDaliDevice> devList, int gatewayShortAddress) {
        }

        /**
         * Every method has an empty default, so a subclass overrides only what it needs. This one
         * fires for every COMMAND_OK reply, before any more specific group or scene callback.
         */
        public void didExecuteCommandOK(int daliAddress, int gatewayShortAddress, int cmdType, int commandValue) {
        }

        /**
         * errCode receives the reason byte from index 5 of the reply.
         */
        public void didExecuteCommandFailed(int daliAddress, int gatewayAddress, int errCode, int cmdType, int commandValue) {
        }

        /**
         * - Callback function when discover end
         */
        public void didDiscoverEnd(int gatewayShortAddress, int reason) {
        }

        /**
         * - Callback function when devices get actual data points
         */
        public void didGetDeviceActualDataPoints(UartDaliManager manager, HashMap<String, Object> dataPoints, int daliAddress, int gatewayShortAddress) {
        }

        /**
         * - Callback when group list is obtained
         */
        public void didGetDeviceGroups(List<Integer> groups, int daliAddress, int gatewayAddress) {
        }

        /**
         * Fires after the generic OK callback when a CONFIG reply carries value 8.
         */
        public void didAddDeviceToGroup(int daliAddress, int gatewayAddress) {
        }

        /**
         * Fires after the generic OK callback when a CONFIG reply carries value 9.
         */
        public void didRemoveDeviceFromGroup(int daliAddress, int gatewayAddress) {
        }

        /**
         * Fires for CONFIG values 14, 52 and 53, the scene values sent for DT6, DT8 XY and DT8 CCT
         * devices.
         */
        public void didUpdateDeviceSceneValue(int daliAddress, int gatewayAddress) {
        }

        /**
         * The map holds ON_OFF and BRIGHTNESS plus the colour keys for the reply's type: X/Y,
         * COLOR_TEMPERATURE or RED to AMBER.
         */
        public void didGetDeviceSceneValue(HashMap<String, Object> dataMap, int daliAddress, int gatewayAddress) {

        }
    }

    /**
     * A non-static inner class, so an instance needs an enclosing manager, for example
     * getInstance().new DataCallback() { ... }.
     */
    public abstract class DataCallback {
        /**
         * Gets the whole frame, param byte first, on the main thread.
         */
        public void didReceiveData(byte[] data) {

        }
    }
}
