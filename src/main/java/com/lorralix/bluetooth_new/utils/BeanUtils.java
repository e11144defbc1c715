/*
 * Converts between the app's local beans (DeviceBean, RoomBean, SceneBean) and the MqttBeans used
 * for publishing (DevicesBean, RoomsBean, ScenesBean and their Pub wrappers), in both directions.
 * Each list method loops over its input and calls the single-item conversion, and the Pub methods
 * wrap or unwrap those lists. Device state is the only field that changes shape: the local
 * ConnectionStatus becomes an online flag plus an on/off flag, and back. A null list throws in the
 * loop, and an empty list gives an empty result.
 */
package com.lorralix.bluetooth_new.utils;

import com.lorralix.bluetooth_new.MqttBeans.DevicesBean;
import com.lorralix.bluetooth_new.MqttBeans.PubDevices;
import com.lorralix.bluetooth_new.MqttBeans.PubRooms;
import com.lorralix.bluetooth_new.MqttBeans.PubScenes;
import com.lorralix.bluetooth_new.MqttBeans.RoomsBean;
import com.lorralix.bluetooth_new.MqttBeans.ScenesBean;
import com.lorralix.bluetooth_new.MqttBeans.StateBean;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class BeanUtils {


    public static DevicesBean DeviceBeanToDevicesBean(DeviceBean deviceBean) {

        DevicesBean devicesBean = new DevicesBean();
        devicesBean.setName(deviceBean.getName());
        devicesBean.setId(deviceBean.getId());
        devicesBean.setAddress(deviceBean.getMeshAddress());
        devicesBean.setDevice_type(deviceBean.getType());
        devicesBean.setSub_device_type(deviceBean.getChildType());
        devicesBean.setMac(deviceBean.getMacAddress());


        StateBean s = new StateBean();
        // OFFLINE maps to offline and off, ON maps to online and on, and any other status maps to
        // online and off.
        if (deviceBean.getStatus() == ConnectionStatus.OFFLINE) {
            s.setOnoff(false);
            s.setOnline(false);
        } else {
            s.setOnline(true);
            if (deviceBean.getStatus() == ConnectionStatus.ON) {
                s.setOnoff(true);
            } else {
                s.setOnoff(false);
            }
        }
        // Brightness is copied whatever the status, including offline.
        s.setBrightness(deviceBean.getBrightness());



        devicesBean.setState(s);
        return devicesBean;

    }

    public static List<DevicesBean> DeviceBeanListToDevicesBeanList(List<DeviceBean> deviceBeans) {

        // Output keeps the input order, one converted bean per input bean.
        List<DevicesBean> devicesBeanList = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            devicesBeanList.add(DeviceBeanToDevicesBean(deviceBean));

        }
        return devicesBeanList;

    }

    public static PubDevices DeviceBeanListToPubDevices(List<DeviceBean> deviceBeans) {

        List<DevicesBean> devicesBeanList = DeviceBeanListToDevicesBeanList(deviceBeans);
        PubDevices pubDevices = new PubDevices();
        pubDevices.setDevices(devicesBeanList);
        return pubDevices;

    }

    public static DeviceBean DevicesBeanToDeviceBean(DevicesBean devicesBean) {

        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setName(devicesBean.getName());
        deviceBean.setId(devicesBean.getId());
        deviceBean.setMeshAddress(devicesBean.getAddress());
        deviceBean.setMacAddress(devicesBean.getMac());
        deviceBean.setType(devicesBean.getDevice_type());
        deviceBean.setChildType(devicesBean.getSub_device_type());
        // Requires a non-null state, since brightness and both flags are read from it.
        StateBean s = devicesBean.getState();
        deviceBean.setBrightness(s.getBrightness());
        // Online and on gives ON, online and off gives OFF, and offline gives OFFLINE whatever the
        // on flag says. A round trip therefore turns any status other than ON, OFF or OFFLINE into
        // OFF.
        if (s.isOnline()) {

            if (s.isOnoff()) {
                deviceBean.setStatus(ConnectionStatus.ON);
            } else {
                deviceBean.setStatus(ConnectionStatus.OFF);
            }
        } else {
            deviceBean.setStatus(ConnectionStatus.OFFLINE);
        }
        return deviceBean;

    }

    public static List<DeviceBean> DevicesBeanListToDeviceBeanList(List<DevicesBean> devicesBeans) {

        List<DeviceBean> deviceBeanList = new ArrayList<>();
        for (DevicesBean devicesBean : devicesBeans) {
            deviceBeanList.add(DevicesBeanToDeviceBean(devicesBean));
        }
        return deviceBeanList;

    }

    public static List<DeviceBean> PubDevicesToDeviceBeanList(PubDevices pubDevices) {

        List<DevicesBean> devicesBeans = pubDevices.getDevices();
        List<DeviceBean> deviceBeanList = DevicesBeanListToDeviceBeanList(devicesBeans);
        return deviceBeanList;
    }

    public static PubRooms RoomBeanListToPubRooms(List<RoomBean> roomBeans) {

        List<RoomsBean> roomsBeans = new ArrayList<>();

        for (RoomBean r : roomBeans
        ) {

            RoomsBean roomsBean = new RoomsBean();
            // room_id comes from the public meshAddress field and index from the id cast to int;
            // PubRoomsToRoomBeanList maps them back.
            roomsBean.setRoom_id(r.meshAddress);
            roomsBean.setIndex((int) r.getId());
            roomsBean.setDefault_image(r.getPic_id());
            roomsBean.setName(r.getName());
            roomsBean.setIs_on(r.isOn());
            roomsBeans.add(roomsBean);
        }

        PubRooms pubRooms = new PubRooms();
        pubRooms.setRooms(roomsBeans);



        return pubRooms;
    }

    public static List<RoomBean> PubRoomsToRoomBeanList(PubRooms pubRooms) {

        List<RoomsBean> roomsBeanList = pubRooms.getRooms();
        List<RoomBean> roomBeans = new ArrayList<>();
        for (RoomsBean r : roomsBeanList
        ) {

            RoomBean roomBean = new RoomBean();
            roomBean.setId(r.getIndex());
            roomBean.setMeshAddress(r.getRoom_id());
            roomBean.setPic_id(r.getDefault_image());
            roomBean.setName(r.getName());
            // The on/off flag is the only state a room carries across.
            roomBean.setOn(r.isIs_on());

            roomBeans.add(roomBean);
        }
        return roomBeans;
    }

    public static PubScenes SceneBeanListToPubScenes(List<SceneBean> sceneBeans) {



        List<ScenesBean> scenesBeans = new ArrayList<>();

        for (SceneBean s : sceneBeans
        ) {

            ScenesBean scenesBean = new ScenesBean();

            // Scenes carry address, id, image and name, with no on/off state.
            scenesBean.setScene_id(s.getSceneAddress());
            scenesBean.setIndex(s.getId());
            scenesBean.setDefault_image(s.getPic_id());
            scenesBean.setName(s.getName());
            scenesBeans.add(scenesBean);
        }

        PubScenes pubScenes = new PubScenes();
        pubScenes.setScenes(scenesBeans);


        return pubScenes;
    }

    /**
     * Takes a PubScenes and returns SceneBean objects, the reverse of SceneBeanListToPubScenes:
     * index goes to id and scene_id to sceneAddress.
     */
    public static List<SceneBean> PubRoomsToRoomBeanList(PubScenes pubScenes) {

        List<ScenesBean> scenesBeanList = pubScenes.getScenes();
        List<SceneBean> sceneBeans = new ArrayList<>();
        for (ScenesBean s : scenesBeanList
        ) {

            SceneBean sceneBean = new SceneBean();
            sceneBean.setId(s.getIndex());
            sceneBean.setSceneAddress(s.getScene_id());
            sceneBean.setPic_id(s.getDefault_image());
            sceneBean.setName(s.getName());

            sceneBeans.add(sceneBean);
        }
        return sceneBeans;
    }

}
